/*
 * Saved view state that carries extra Bundles keyed by string alongside the superclass state.
 * writeToParcel writes the entry count, then all keys as a string array, then all Bundles as a
 * typed array in the same index order. The parcel constructor reads them back in that order and
 * pairs keys[j] with bundles[j], so the writing and reading sides must change together.
 */
package parcel.state;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ExtendableSavedState extends AbsSavedState
{
  public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new ExtendableSavedStateCreator();
  public final SimpleArrayMap<String, Bundle> states;

  ExtendableSavedState(Parcel parcel, ClassLoader loader)
  {
    super(parcel, loader);
    // The count is read first because both arrays are sized from it before they are filled.
    int size = parcel.readInt();
    String[] keys = new String[size];
    parcel.readStringArray(keys);
    Bundle[] bundles = new Bundle[size];
    parcel.readTypedArray(bundles, Bundle.CREATOR);
    this.states = new SimpleArrayMap(size);
    for (int j = 0; j < size; j++)
      this.states.put(keys[j], bundles[j]);
  }

  public ExtendableSavedState(Parcelable superState)
  {
    super(superState);
    this.states = new SimpleArrayMap();
  }

  public String toString()
  {
    return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    super.writeToParcel(parcel, flags);
    int size = this.states.size();
    parcel.writeInt(size);
    String[] keys = new String[size];
    Bundle[] bundles = new Bundle[size];
    for (int j = 0; j < size; j++)
    {
      keys[j] = this.states.keyAt(j);
      bundles[j] = this.states.valueAt(j);
    }
    parcel.writeStringArray(keys);
    parcel.writeTypedArray(bundles, 0);
  }
}
