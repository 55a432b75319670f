/*
 * Client side of a two-method Binder interface that asks another process for an OAID string and
 * whether it is supported. Stub.asInterface yields either a local implementation or a Proxy
 * wrapping the IBinder. Each Proxy call writes an interface token, sends a synchronous transaction
 * and reads the reply. getOAID uses transaction code 1 and isSupport uses code 3, and these codes
 * must match the remote dispatcher or the wrong method runs. When transact reports the call as
 * unhandled and a static default implementation is set, the Proxy delegates to it instead.
 */
package com.vivo.mobilead.oaid.provider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.strings.PrimaryStringDecoder;
import app.strings.SecondaryStringDecoder;

public abstract interface OaidSupportService
  extends IInterface
{
  public abstract String getOAID()
    throws RemoteException;
  
  public abstract boolean isSupport()
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements OaidSupportService
  {
    /**
     * A null binder gives null. Otherwise a matching local object is returned as is, or else a
     * fresh Proxy is built.
     */
    public static OaidSupportService asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null) {
        return null;
      }
      IInterface localIInterface = paramIBinder.queryLocalInterface(PrimaryStringDecoder.decode(new byte[0], 251));
      if ((localIInterface != null) && ((localIInterface instanceof OaidSupportService))) {
        return (OaidSupportService)localIInterface;
      }
      return new OaidSupportService.Stub.Proxy(paramIBinder);
    }
    
    public static OaidSupportService getDefaultImpl()
    {
      return OaidSupportService.Stub.Proxy.sDefaultImpl;
    }
    
    public static class Proxy
      implements OaidSupportService
    {
      public static OaidSupportService sDefaultImpl;
      /**
       * The binder that every transaction is sent through; asBinder exposes it unchanged.
       */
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
          localParcel1.writeInterfaceToken(PrimaryStringDecoder.decode(new byte[0], 81));
          String str;
          // Use the default implementation only when the remote call was not handled
          if ((this.remote.transact(1, localParcel1, localParcel2, 0)) || (OaidSupportService.Stub.getDefaultImpl() == null))
          {
            localParcel2.readException();
            str = localParcel2.readString();
            return str;
          }
          str = OaidSupportService.Stub.getDefaultImpl().getOAID();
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
        // Starts true so a nonzero reply int can be returned directly. For example, a reply of 1
        // gives true, and a reply of 0 falls through to false.
        boolean bool = true;
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(SecondaryStringDecoder.decode(new byte[] { 83, 67, 100, 75, 90, 66, 53, 114, 65, 105, 120, 73, 76, 86, 115, 121, 85, 84, 82, 100, 79, 85, 111, 118, 88, 83, 116, 67, 73, 85, 82, 113, 73, 50, 99, 67, 100, 66, 49, 43, 71, 51, 73, 87, 88, 122, 70, 70, 73, 70, 73, 48, 86, 84, 90, 84, 10 }, 43));
          // Flag 0 makes the call synchronous, so the reply parcel is filled by the time transact
          // returns.
          if ((this.remote.transact(3, localParcel1, localParcel2, 0)) || (OaidSupportService.Stub.getDefaultImpl() == null))
          {
            localParcel2.readException();
            if (localParcel2.readInt() != 0) {
              return bool;
            }
            bool = false;
            return bool;
          }
          bool = OaidSupportService.Stub.getDefaultImpl().isSupport();
          return bool;
        }
        finally
        {
          // Recycling both parcels here covers the normal, delegating and exception paths alike.
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
