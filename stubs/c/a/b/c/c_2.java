// Stand-in for the User Messaging Platform consent SDK (not reachable here), under the shrunk names the app calls: the consent info updates and no form is available.
package c.a.b.c;

import android.app.Activity;

/** ConsentInformation */
public class c_2 {
    public interface b_2 {
        /** onConsentInfoUpdateSuccess */
        void a();
    }

    public interface a_2 {
        /** onConsentInfoUpdateFailure */
        void a(e error);
    }

    /** requestConsentInfoUpdate */
    public void a(Activity activity, d params, b_2 onSuccess, a_2 onFailure) {
        onSuccess.a();
    }

    /** isConsentFormAvailable */
    public boolean a() {
        return false;
    }

    /** getConsentStatus: 1, not required */
    public int b() {
        return 1;
    }
}
