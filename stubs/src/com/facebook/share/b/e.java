// Stand-in for the Facebook SDK's ShareModel (compiled name e): a parcelable share-model value.
package com.facebook.share.b;

import android.os.Parcelable;

public interface e extends Parcelable {
}
