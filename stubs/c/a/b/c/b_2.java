// Stand-in for the User Messaging Platform consent SDK (not reachable here), under the shrunk names the app calls: the consent info updates and no form is available.
package c.a.b.c;

import android.app.Activity;

/** ConsentForm */
public abstract class b_2 {
    public interface a_2 {
        /** onConsentFormDismissed */
        void a(e formError);
    }

    /** show */
    public abstract void a(Activity activity, a_2 onDismissed);
}
