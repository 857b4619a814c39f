// Stand-in for the AppCompat library's AppCompatActivity (Google's Maven is not reachable here): a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
