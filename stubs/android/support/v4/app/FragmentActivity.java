// Stands for the Android support library's android.support.v4.app.FragmentActivity (not served:
// the app uses androidx). Glide 3.7.0 names it in Glide.with overloads and checks
// "instanceof FragmentActivity", so the type has to exist; androidx activities are not one, and
// Glide then takes its android.app.Activity path.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
