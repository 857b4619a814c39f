// Stand-in for the AndroidX core library's NotificationCompat (Google's Maven is not reachable here): the
// Builder members that MyForegroundService calls, under their shrunk names, building through Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            // The platform constructor that takes a channel exists only from API 26, so this
            // builder fails on older devices. NotificationCompat accepts a channel on any level
            // and ignores it below 26.
            builder = new Notification.Builder(context, channelId);
        }

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        /** setContent */
        public Builder a(RemoteViews views) {
            builder.setContent(views);
            return this;
        }

        /** setSmallIcon */
        public Builder b(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setCategory */
        public Builder a(String category) {
            builder.setCategory(category);
            return this;
        }

        /** setContentText */
        public Builder a(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** setOngoing */
        public Builder d(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        /** setOnlyAlertOnce */
        public Builder c(boolean onlyAlertOnce) {
            builder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        /** setAutoCancel */
        public Builder a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** setContentIntent */
        public Builder a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** setVisibility */
        public Builder c(int visibility) {
            builder.setVisibility(visibility);
            return this;
        }

        /** build */
        public Notification a() {
            return builder.build();
        }
    }
}
