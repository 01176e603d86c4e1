package com.facebook.share.b;

import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.Nullable;

import com.facebook.share.model.ShareModel;

public abstract class i<P extends i, E extends i.a_2>
  implements ShareModel
{
  public final Bundle a;
  
  protected i(a_2<P, E> builder)
  {
    // The clone keeps later changes to the builder out of this object; Bundle.clone is shallow, so
    // nested mutable values stay shared.
    this.a = ((Bundle)builder.a.clone());
  }
  
  i(Parcel parcel)
  {
    this.a = parcel.readBundle(a_2.class.getClassLoader());
  }
  
  @Nullable
  public final Object a(String key)
  {
    return this.a.get(key);
  }
  
  @Nullable
  public final String b(String key)
  {
    return this.a.getString(key);
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeBundle(this.a);
  }
  
  public static abstract class a_2<P extends i, E extends a_2>
  {
    Bundle a = new Bundle();
    
    public E a(P model)
    {
      if (model != null) {
        // A null model leaves the builder unchanged; keys already set are overwritten by the
        // model's values.
        this.a.putAll((Bundle)model.a.clone());
      }
      return (E) this;
    }
  }
}
