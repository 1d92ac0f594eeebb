package com.garrivik.milestone.utils.uploadProgress;

/**
 * Asks to remove the chat of a cancelled upload.
 */
public class DeleteChatToUpload {
    private final String chatId;

    public DeleteChatToUpload(String chatId) {
        this.chatId = chatId;
    }

    public String getChatId() {
        return chatId;
    }
}
