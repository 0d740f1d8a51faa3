// Stand-in for the app's activity base (AppCompatActivity, shrunk), which no registry here serves.
// MainActivity uses nothing beyond android.app.Activity.
package b.b.c;

import android.app.Activity;

public class j extends Activity {
}
