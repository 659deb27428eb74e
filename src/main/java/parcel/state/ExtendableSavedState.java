package parcel.state;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ExtendableSavedState extends AbsSavedState
{
  public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new a_2();
  public final SimpleArrayMap<String, Bundle> states;

  ExtendableSavedState(Parcel paramParcel, ClassLoader paramClassLoader)
  {
    super(paramParcel, paramClassLoader);
    // Read order must mirror writeToParcel: entry count, then the key array, then the Bundle
    // array. A key and its Bundle pair up by equal index.
    int i = paramParcel.readInt();
    String[] arrayOfString = new String[i];
    paramParcel.readStringArray(arrayOfString);
    Bundle[] arrayOfBundle = new Bundle[i];
    paramParcel.readTypedArray(arrayOfBundle, Bundle.CREATOR);
    // Presized to the entry count read above.
    this.states = new SimpleArrayMap(i);
    for (int j = 0; j < i; j++)
      this.states.put(arrayOfString[j], arrayOfBundle[j]);
  }

  public ExtendableSavedState(Parcelable paramParcelable)
  {
    super(paramParcelable);
    this.states = new SimpleArrayMap();
  }

  public String toString()
  {
    return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
  }

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    super.writeToParcel(paramParcel, paramInt);
    // Write order (size, keys, bundles) must match the Parcel constructor exactly, or restored
    // state pairs keys with the wrong bundles.
    int i = this.states.size();
    paramParcel.writeInt(i);
    String[] arrayOfString = new String[i];
    Bundle[] arrayOfBundle = new Bundle[i];
    for (int j = 0; j < i; j++)
    {
      arrayOfString[j] = ((String)this.states.keyAt(j));
      arrayOfBundle[j] = ((Bundle)this.states.valueAt(j));
    }
    paramParcel.writeStringArray(arrayOfString);
    paramParcel.writeTypedArray(arrayOfBundle, 0);
  }
}
