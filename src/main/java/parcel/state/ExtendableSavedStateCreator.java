/*
 * Hands the parcel, with the given class loader or null, to the reading constructor of
 * ExtendableSavedState. The framework picks the two-argument form when it has a loader; newArray
 * only sizes an array.
 */
package parcel.state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Restores an ExtendableSavedState; without a class loader the saved bundles use the default one.
 */
class ExtendableSavedStateCreator implements Parcelable.ClassLoaderCreator<ExtendableSavedState>
{
  public ExtendableSavedState createFromParcel(Parcel source)
  {
    return new ExtendableSavedState(source, null);
  }

  public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader)
  {
    return new ExtendableSavedState(source, loader);
  }

  public ExtendableSavedState[] newArray(int size)
  {
    return new ExtendableSavedState[size];
  }
}
