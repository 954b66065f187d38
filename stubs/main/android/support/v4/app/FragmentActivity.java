// STAND-IN (jetifier mapping): SmartRefreshLayout's kernel (io.github.scwang90:refresh-layout-kernel 2.1.0,
// Maven Central) is compiled against the old support library (com.android.support, served only by Google's
// Maven, which this build does not reach). An Android build rewrites those references to AndroidX (jetifier);
// this class does the same by being the AndroidX class under the old name.
package android.support.v4.app;

/** androidx.fragment.app.FragmentActivity under its support-library name (ClassicsHeader's instanceof check). */
public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
