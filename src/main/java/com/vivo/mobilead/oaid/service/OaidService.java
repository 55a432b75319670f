/*
 * Binder client for a two-method OAID interface with the same shape as OaidSupportService but a
 * different transaction mapping: getOAID is sent as code 3 and isSupport as code 1.
 * Stub.asInterface picks an in-process implementation when one answers the descriptor query and
 * otherwise builds a Proxy. Each Proxy method marshals an interface token into a pooled request
 * parcel, transacts synchronously and decodes the reply. If the remote binder did not handle the
 * call, it hands the call to the static default implementation instead.
 */
package com.vivo.mobilead.oaid.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.strings.PrimaryStringDecoder;
import app.strings.SecondaryStringDecoder;

public abstract interface OaidService
  extends IInterface
{
  public abstract String getOAID()
    throws RemoteException;
  
  public abstract boolean isSupport()
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements OaidService
  {
    public static OaidService asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null) {
        return null;
      }
      IInterface localIInterface = paramIBinder.queryLocalInterface(SecondaryStringDecoder.decode(new byte[0], 86));
      if ((localIInterface != null) && ((localIInterface instanceof OaidService))) {
        return (OaidService)localIInterface;
      }
      return new OaidService.Stub.Proxy(paramIBinder);
    }
    
    /**
     * Reads the public static field on Proxy, so a default set there is shared by all proxies of
     * this interface.
     */
    public static OaidService getDefaultImpl()
    {
      return OaidService.Stub.Proxy.sDefaultImpl;
    }
    
    public static class Proxy
      implements OaidService
    {
      public static OaidService sDefaultImpl;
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
          localParcel1.writeInterfaceToken(SecondaryStringDecoder.decode(new byte[0], 71));
          String str;
          // Use the default implementation only when the remote call was not handled
          if ((this.remote.transact(3, localParcel1, localParcel2, 0)) || (OaidService.Stub.getDefaultImpl() == null))
          {
            // A remote exception written into the reply is rethrown here before readString runs.
            localParcel2.readException();
            str = localParcel2.readString();
            return str;
          }
          str = OaidService.Stub.getDefaultImpl().getOAID();
          return str;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public boolean isSupport()
        throws RemoteException
      {
        boolean bool = true;
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(PrimaryStringDecoder.decode(new byte[] { 32, 79, 34, 12, 109, 30, 107, 24, 54, 91, 40, 73, 103, 52, 65, 49, 65, 45, 72, 37, 64, 46, 90, 59, 73, 48, 116, 61, 121, 87, 30, 90, 51, 87, 22, 127, 27, 119, 62, 80, 36, 65, 51, 85, 52, 87, 50 }, 67));
          // Code 1 here selects isSupport on the remote side, and the boolean arrives as an int in
          // the reply.
          if ((this.remote.transact(1, localParcel1, localParcel2, 0)) || (OaidService.Stub.getDefaultImpl() == null))
          {
            localParcel2.readException();
            // Any nonzero value counts as true, so 2 gives true; only 0 gives false.
            if (localParcel2.readInt() != 0) {
              return bool;
            }
            bool = false;
            return bool;
          }
          bool = OaidService.Stub.getDefaultImpl().isSupport();
          return bool;
        }
        finally
        {
          // Parcels return to the pool whichever path exits the try block.
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
