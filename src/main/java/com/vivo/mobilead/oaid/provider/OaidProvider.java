/*
 * Defines a Binder client contract with one call that fetches an OAID string from another process.
 * Stub.asInterface turns an IBinder into an OaidProvider, preferring an in-process implementation
 * and otherwise wrapping the binder in Proxy. Proxy.getOAID sends the request as transaction 1 and
 * falls back to the shared static default implementation when the remote side does not handle the
 * call.
 */
package com.vivo.mobilead.oaid.provider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.strings.PrimaryStringDecoder;

public abstract interface OaidProvider
  extends IInterface
{
  public abstract String getOAID()
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements OaidProvider
  {
    /**
     * Returns null for a null binder. A same-process object found under the queried descriptor is
     * returned directly without marshalling, and any other binder gets a new Proxy on each call.
     */
    public static OaidProvider asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null) {
        return null;
      }
      IInterface localIInterface = paramIBinder.queryLocalInterface(PrimaryStringDecoder.decode(new byte[0], 162));
      if ((localIInterface != null) && ((localIInterface instanceof OaidProvider))) {
        return (OaidProvider)localIInterface;
      }
      return new OaidProvider.Stub.Proxy(paramIBinder);
    }
    
    public static OaidProvider getDefaultImpl()
    {
      return OaidProvider.Stub.Proxy.sDefaultImpl;
    }
    
    public static class Proxy
      implements OaidProvider
    {
      /**
       * Public and static, so every Proxy and getDefaultImpl share one fallback.
       */
      public static OaidProvider sDefaultImpl;
      private IBinder remote;
      
      public Proxy(IBinder paramIBinder)
      {
        this.remote = paramIBinder;
      }
      
      @Override
      public IBinder asBinder()
      {
        return this.remote;
      }
      
      @Override
      public String getOAID()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(PrimaryStringDecoder.decode(new byte[0], 202));
          String str;
          // Use the default implementation only when the remote call was not handled
          if ((this.remote.transact(1, localParcel1, localParcel2, 0)) || (OaidProvider.Stub.getDefaultImpl() == null))
          {
            // Rethrows any exception the remote side wrote into the reply before the string is
            // read.
            localParcel2.readException();
            str = localParcel2.readString();
            return str;
          }
          str = OaidProvider.Stub.getDefaultImpl().getOAID();
          return str;
        }
        finally
        {
          // Both pooled parcels are released on every path, including exceptions, so neither may
          // be touched after this.
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
