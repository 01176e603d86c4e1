/*
 * Holds Open Graph values in a Bundle that a Builder fills and the constructor copies. Instances
 * are written to and read from a Parcel as that single Bundle.
 */
package com.facebook.share.b;

import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.Nullable;

import com.facebook.share.model.ShareModel;

public abstract class ShareOpenGraphValueContainer<P extends ShareOpenGraphValueContainer, E extends ShareOpenGraphValueContainer.Builder>
  implements ShareModel
{
  public final Bundle a;
  
  protected ShareOpenGraphValueContainer(Builder<P, E> builder)
  {
    // The clone detaches the model from its builder, so later puts on the builder do not change an
    // already built model.
    this.a = ((Bundle)builder.a.clone());
  }
  
  ShareOpenGraphValueContainer(Parcel parcel)
  {
    this.a = parcel.readBundle(Builder.class.getClassLoader());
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
  
  public static abstract class Builder<P extends ShareOpenGraphValueContainer, E extends Builder>
  {
    Bundle a = new Bundle();
    
    public E a(P model)
    {
      if (model != null) {
        // Merges the model's entries into this builder, replacing same-named keys; a null model
        // leaves the builder unchanged.
        this.a.putAll((Bundle)model.a.clone());
      }
      return (E) this;
    }
  }
}
