// Stand-in for the User Messaging Platform consent SDK (not reachable here), under the shrunk names the app calls: the consent info updates and no form is available.
package c.a.b.c;

import android.content.Context;

/** UserMessagingPlatform */
public class f {
    public interface b_2 {
        /** onConsentFormLoadSuccess */
        void a(c.a.b.c.b_2 form);
    }

    public interface a_2 {
        /** onConsentFormLoadFailure */
        void a(e formError);
    }

    /** getConsentInformation */
    public static c_2 a(Context context) {
        return new c_2();
    }

    /** loadConsentForm: there is no form. */
    public static void a(Context context, b_2 onLoaded, a_2 onFailure) {
        onFailure.a(new e());
    }
}
