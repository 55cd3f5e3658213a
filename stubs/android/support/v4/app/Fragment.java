// Stands for the Android support library's android.support.v4.app.Fragment (not served: the app
// uses androidx). Glide 3.7.0 names it in Glide.with overloads and its retriever, so javac and the
// class verifier need the type; the app never creates one.
package android.support.v4.app;

public class Fragment {
}
