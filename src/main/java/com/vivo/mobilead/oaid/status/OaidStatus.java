/*
 * Client side of a Binder interface that asks another process for an identifier string and a
 * support flag. Stub.asInterface returns an in-process OaidStatus when the binder has one for the
 * queried descriptor, and otherwise a Proxy holding the binder. Proxy.getIdentifier sends
 * transaction 1 and reads a string, while Proxy.isSupport sends transaction 2 and reads an int as
 * a boolean. Both delegate to the shared static default implementation only when transact returns
 * false and that default is non-null.
 */
package com.vivo.mobilead.oaid.status;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.strings.PrimaryStringDecoder;

public abstract interface OaidStatus
  extends IInterface
{
  public abstract String getIdentifier()
    throws RemoteException;
  
  public abstract boolean isSupport()
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements OaidStatus
  {
    /**
     * A null binder yields null rather than a Proxy, so callers must check the result.
     */
    public static OaidStatus asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null) {
        return null;
      }
      IInterface localIInterface = paramIBinder.queryLocalInterface(PrimaryStringDecoder.decode(new byte[0], 48));
      if ((localIInterface != null) && ((localIInterface instanceof OaidStatus))) {
        return (OaidStatus)localIInterface;
      }
      return new OaidStatus.Stub.Proxy(paramIBinder);
    }
    
    public static OaidStatus getDefaultImpl()
    {
      return OaidStatus.Stub.Proxy.sDefaultImpl;
    }
    
    public static class Proxy
      implements OaidStatus
    {
      public static OaidStatus sDefaultImpl;
      /**
       * Assigned only by the constructor and used for every transaction this proxy makes.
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
      public String getIdentifier()
        throws RemoteException
      {
        // The request and reply parcels come from the platform pool and are released in the
        // finally block.
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(PrimaryStringDecoder.decode(new byte[0], 161));
          String str;
          // Use the default implementation only when the remote call was not handled
          if ((this.remote.transact(1, localParcel1, localParcel2, 0)) || (OaidStatus.Stub.getDefaultImpl() == null))
          {
            localParcel2.readException();
            str = localParcel2.readString();
            return str;
          }
          str = OaidStatus.Stub.getDefaultImpl().getIdentifier();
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
          localParcel1.writeInterfaceToken(PrimaryStringDecoder.decode(new byte[] { -36, -77, -34, -16, -123, -22, -114, -25, -108, -70, -43, -91, -64, -82, -54, -81, -39, -80, -45, -74, -104, -7, -112, -12, -104, -74, -7, -119, -20, -126, -58, -93, -43, -68, -33, -70, -13, -105, -14, -100, -24, -127, -25, -114, -21, -103, -54, -81, -35, -85, -62, -95, -60 }, 191));
          if ((this.remote.transact(2, localParcel1, localParcel2, 0)) || (OaidStatus.Stub.getDefaultImpl() == null))
          {
            localParcel2.readException();
            // Nonzero means supported: a reply int of 1 returns true, and 0 returns false.
            if (localParcel2.readInt() != 0) {
              return bool;
            }
            bool = false;
            return bool;
          }
          // Reached only when transact returned false and a default is set; its result or
          // exception passes straight through.
          bool = OaidStatus.Stub.getDefaultImpl().isSupport();
          return bool;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
