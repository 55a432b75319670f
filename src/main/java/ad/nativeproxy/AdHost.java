/*
 * Contract for a host that receives ad views and supplies an Activity.
 */
package ad.nativeproxy;

import android.app.Activity;
import android.view.View;

public interface AdHost {
	
	// add ad view
	void addADView(View view, String url);
	
	Activity getActivity();

}
