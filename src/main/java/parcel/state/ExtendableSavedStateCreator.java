package parcel.state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Restores an ExtendableSavedState; without a class loader the saved bundles use the default one.
 */
class a_2 implements Parcelable.ClassLoaderCreator<ExtendableSavedState>
{
  public ExtendableSavedState createFromParcel(Parcel paramParcel)
  {
    return new ExtendableSavedState(paramParcel, null);
  }

  public ExtendableSavedState createFromParcel(Parcel paramParcel, ClassLoader paramClassLoader)
  {
    return new ExtendableSavedState(paramParcel, paramClassLoader);
  }

  public ExtendableSavedState[] newArray(int paramInt)
  {
    return new ExtendableSavedState[paramInt];
  }
}
