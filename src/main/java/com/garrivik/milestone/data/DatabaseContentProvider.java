/*
 * Supplies the ActiveAndroid ORM with its database setup through the library's content provider,
 * which builds the configuration when it starts and initialises the SQLite database from it. The
 * configuration fixes the database file name, the schema version, the parser used for migration
 * scripts, the serializers for field types SQLite cannot store directly, and the full list of
 * model classes mapped to tables. Any new persisted model or custom field type has to be
 * registered here, or the library does not know about it.
 */
package com.garrivik.milestone.data;

import com.activeandroid.Configuration;
import com.activeandroid.content.ContentProvider;
import com.garrivik.milestone.app_usage.model.AppUsageSession;
import com.garrivik.milestone.core.data.OfflineRequest;
import com.garrivik.milestone.core.data.magic.ChatExploreInfo;
import com.garrivik.milestone.core.data.magic.ChatInfo;
import com.garrivik.milestone.core.data.magic.ChatJoinedInfo;
import com.garrivik.milestone.core.data.magic.CommentInfo;
import com.garrivik.milestone.core.data.magic.GroupDataInfo;
import com.garrivik.milestone.core.data.magic.GroupPostInfo;
import com.garrivik.milestone.core.data.magic.OriginalPostInfo;
import com.garrivik.milestone.core.data.magic.PostInfo;
import com.garrivik.milestone.core.data.magic.SpotInfo;
import com.garrivik.milestone.core.data.magic.UserPreferencesInfo;
import com.garrivik.milestone.core.data.magic.WebDataInfo;
import com.garrivik.milestone.core.data.serializers.AppUsageSessionSerializer;
import com.garrivik.milestone.core.data.serializers.AttachmentSerializer;
import com.garrivik.milestone.core.data.serializers.BotPostSerializer;
import com.garrivik.milestone.core.data.serializers.CustomUserDetailsSerializer;
import com.garrivik.milestone.core.data.serializers.FeedImageUploaderSerializer;
import com.garrivik.milestone.core.data.serializers.FileUploaderModelSerializer;
import com.garrivik.milestone.core.data.serializers.GroupInfoSerializer;
import com.garrivik.milestone.core.data.serializers.GroupSerializer;
import com.garrivik.milestone.core.data.serializers.ImageFilePathsSerializer;
import com.garrivik.milestone.core.data.serializers.NewCommentSerializer;
import com.garrivik.milestone.core.data.serializers.OnlineSerializer;
import com.garrivik.milestone.core.data.serializers.OrderDataDateSerializer;
import com.garrivik.milestone.core.data.serializers.PostCreateRequestSerializer;
import com.garrivik.milestone.core.data.serializers.SponsoredDataSerializer;
import com.garrivik.milestone.core.data.serializers.StringListSerializer;
import com.garrivik.milestone.core.data.serializers.TemplateDataDateSerializer;
import com.garrivik.milestone.core.data.serializers.TemplateDataSerializer;
import com.garrivik.milestone.core.data.serializers.ValueFormatSerializer;
import com.garrivik.milestone.core.push_notification.ChatNotificationData;
import com.garrivik.milestone.core.push_notification.PostNotificationData;
import com.garrivik.milestone.core.push_notification.PushNotificationData;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.spot.models.Tokens;
import com.garrivik.milestone.core.spot.models.UserSpotAccess;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.core.user.models.UserRegister;
import com.garrivik.milestone.models.Action;
import com.garrivik.milestone.models.ActionControlData;
import com.garrivik.milestone.models.ActivityFeed;
import com.garrivik.milestone.models.ActivityFeedInfo;
import com.garrivik.milestone.models.ApprovalStatusData;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.BotPost;
import com.garrivik.milestone.models.BotPostActionData;
import com.garrivik.milestone.models.BotPostActionStyle;
import com.garrivik.milestone.models.BotPostActions;
import com.garrivik.milestone.models.BotPostContent;
import com.garrivik.milestone.models.BotPostControlData;
import com.garrivik.milestone.models.BotPostControlOptions;
import com.garrivik.milestone.models.BotPostCustomData;
import com.garrivik.milestone.models.BotPostData;
import com.garrivik.milestone.models.BotPostInnerCustomData;
import com.garrivik.milestone.models.CCUserData;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.CustomUserdetails;
import com.garrivik.milestone.models.Data;
import com.garrivik.milestone.models.EmbedlyInfo;
import com.garrivik.milestone.models.GroupInfo;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.NormalStyle;
import com.garrivik.milestone.models.OrderData;
import com.garrivik.milestone.models.OrderDataDateRange;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.ResponseStyle;
import com.garrivik.milestone.models.SCLocation;
import com.garrivik.milestone.models.ScheduledAppData;
import com.garrivik.milestone.models.SelectedStyle;
import com.garrivik.milestone.models.SessionCookie;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.models.SpotPrefrences;
import com.garrivik.milestone.models.Style;
import com.garrivik.milestone.models.TemplateData;
import com.garrivik.milestone.models.TemplateDataDate;
import com.garrivik.milestone.models.UserListData;
import com.garrivik.milestone.models.ValueFormat;
import com.garrivik.milestone.models.WebAppInfo;
import com.garrivik.milestone.models.response.Online;
import com.garrivik.milestone.models.response.UserProfileModel;
import com.garrivik.milestone.translate.models.Languages;
import com.garrivik.milestone.translate.models.Translation;

/**
 * Android only instantiates a ContentProvider that is declared in the manifest, and providers are
 * created before the application's onCreate. As a result, the database configuration is ready
 * before any application code runs a query.
 */
public class DatabaseContentProvider extends ContentProvider {

    /**
     * The base provider calls this while it starts up. Values set on the builder here take the
     * place of the ones the builder would otherwise read from manifest meta-data.
     */
    @Override
    protected Configuration getConfiguration() {
        // getContext is already set when the provider's startup calls this method, so the builder
        // receives a real context.
        final Configuration.Builder builder = new Configuration.Builder(getContext());
        // Renaming the file makes the library open a new, empty database and leaves the data under
        // the old name untouched.
        builder.setDatabaseName("garrivik_photo_platform.db");
        // ActiveAndroid compares this value with the version stored in the existing database file.
        // When this value is higher, the upgrade path runs on the next open, and it applies each
        // numbered migration script in assets/migrations above the stored version, in ascending
        // order. A schema change to a registered model therefore needs both a raised version here
        // and a matching script.
        builder.setDatabaseVersion(486);
        // With the delimited parser, migration scripts are split into statements at semicolons, so
        // a single statement may span several lines and the scripts may contain SQL comments. The
        // legacy parser treats each line as one statement.
        builder.setSqlParser("delimited");
        // Each serializer converts one custom Java type to a type SQLite can store when a model is
        // saved, and converts it back when the model is loaded. Without a serializer, a model
        // field of that custom type cannot be mapped to a column.
        builder.addTypeSerializers(
                StringListSerializer.class,
                AttachmentSerializer.class,
                FeedImageUploaderSerializer.class,
                FileUploaderModelSerializer.class,
                ImageFilePathsSerializer.class,
                PostCreateRequestSerializer.class,
                TemplateDataSerializer.class,
                GroupInfoSerializer.class,
                NewCommentSerializer.class,
                SponsoredDataSerializer.class,
                BotPostSerializer.class,
                GroupSerializer.class,
                AppUsageSessionSerializer.class,
                CustomUserDetailsSerializer.class,
                OnlineSerializer.class,
                TemplateDataDateSerializer.class,
                OrderDataDateSerializer.class,
                ValueFormatSerializer.class);
        // Because the models are listed here, the library uses this list instead of scanning the
        // app's classes for Model subclasses. Any Model class left off the list has no table info,
        // so saving or querying it fails. Order does not matter here, but each class must be
        // listed for its table to be created or migrated.
        builder.addModelClasses(
                OfflineRequest.class,
                UserCreate.class,
                Spot.class,
                UserSpotAccess.class,
                Post.class,
                WebAppInfo.class,
                SCLocation.class,
                Chats.class,
                Action.class,
                ActionControlData.class,
                Attachment.class,
                BotPost.class,
                BotPostActionData.class,
                BotPostActions.class,
                BotPostContent.class,
                BotPostControlData.class,
                BotPostControlOptions.class,
                BotPostCustomData.class,
                BotPostData.class,
                BotPostInnerCustomData.class,
                EmbedlyInfo.class,
                GroupInfo.class,
                NewUser.class,
                SponsoredData.class,
                SpotPrefrences.class,
                UserPreferencesInfo.class,
                TemplateData.class,
                ActivityFeed.class,
                SpotInfo.class,
                PostInfo.class,
                ChatInfo.class,
                GroupDataInfo.class,
                ChatJoinedInfo.class,
                ChatExploreInfo.class,
                WebDataInfo.class,
                CommentInfo.class,
                GroupPostInfo.class,
                ActivityFeedInfo.class,
                UserRegister.class,
                SessionCookie.class,
                OriginalPostInfo.class,
                ChatNotificationData.class,
                PostNotificationData.class,
                Style.class,
                NormalStyle.class,
                SelectedStyle.class,
                ResponseStyle.class,
                BotPostActionStyle.class,
                PushNotificationData.class,
                AppUsageSession.class,
                UserProfileModel.class,
                CustomUserdetails.class,
                OrderData.class,
                Data.class,
                ApprovalStatusData.class,
                UserListData.class,
                ScheduledAppData.class,
                CCUserData.class,
                Online.class,
                Translation.class,
                Languages.class,
                Tokens.class,
                TemplateDataDate.class,
                OrderDataDateRange.class,
                ValueFormat.class
        );
        // The built Configuration is then passed on to ActiveAndroid's initialisation. Changes
        // made to the builder after this call have no effect on the database.
        return builder.create();
    }
}
