// Robolectric host setup, not app code: Robolectric's own TabHost shadow keeps tabs out of the
// TabWidget, which HomeActivity reads. These shadows, named in robolectric.properties, leave
// TabHost and its TabSpec to the real Android code.
package standin;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
