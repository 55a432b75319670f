/*
 * Marks an AdHost as activity-backed, restating getActivity with the same return type.
 */
package ad.nativeproxy;

import android.app.Activity;

public interface ActivityAdHost extends AdHost {
	
	@Override
	Activity getActivity();

}
