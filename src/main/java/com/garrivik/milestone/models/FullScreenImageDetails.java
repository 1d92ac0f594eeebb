/*
 * Bundles a list of image strings, a selected position, a Post, a list of Chats and four ints
 * named top, left, width and height, so they can travel between Android components as one
 * Parcelable. The Parcel constructor reads back exactly what writeToParcel writes, in the same
 * order. The setters and getters share plain references without copying.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FullScreenImageDetails implements Parcelable {
    private List<String> imageList;
    private int position;
    private Post post;
    private List<Chats> chat;
    private int top;
    private int left;
    private int width;
    private int height;
    public FullScreenImageDetails() {

    }


    /**
     * createStringArrayList and createTypedArrayList return null when a null list was written, so
     * imageList and chat can be null after unparcelling. An empty list stays empty.
     */
    protected FullScreenImageDetails(Parcel in) {
        imageList = in.createStringArrayList();
        position = in.readInt();
        // The Post is read with its own class loader, and a null Post written by writeParcelable
        // comes back as null.
        post = in.readParcelable(Post.class.getClassLoader());
        chat = in.createTypedArrayList(Chats.CREATOR);
        top = in.readInt();
        left = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<FullScreenImageDetails> CREATOR = new Creator<FullScreenImageDetails>() {
        @Override
        public FullScreenImageDetails createFromParcel(Parcel in) {
            return new FullScreenImageDetails(in);
        }

        @Override
        public FullScreenImageDetails[] newArray(int size) {
            return new FullScreenImageDetails[size];
        }
    };

    public List<Chats> getChat() {
        return chat;
    }

    public int getHeight() {
        return height;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public int getLeft() {
        return left;
    }

    public int getPosition() {
        return position;
    }

    public Post getPost() {
        return post;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public void setChat(List<Chats> chat) {
        this.chat = chat;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "FullScreenImageDetails{" +
                "imageList=" + imageList +
                ", position=" + position +
                ", post=" + post +
                ", chat=" + chat +
                ", top=" + top +
                ", left=" + left +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList records a null list distinctly from an empty one.
        dest.writeStringList(imageList);
        dest.writeInt(position);
        dest.writeParcelable(post, flags);
        dest.writeTypedList(chat);
        // The four ints follow the chat list in the order top, left, width, height, and the
        // constructor reads them in that same order. Swapping any two would silently exchange
        // their values.
        dest.writeInt(top);
        dest.writeInt(left);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
