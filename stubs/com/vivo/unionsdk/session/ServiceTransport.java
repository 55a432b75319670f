package com.vivo.unionsdk.session;

/* Stand-in for the vivo union SDK's link to the vivo service app: it talks to the service-app stand-in
 * (cmd.CommandClient), one object seen through the link types that the tasks name. */
public class ServiceTransport implements Transport, com.vivo.unionsdk.transport.ServiceTransport,
        com.vivo.unionsdk.transport.SdkState, com.vivo.unionsdk.state.ServiceTransport {
    private final int serviceVersion;
    private int state;
    private int clientType;

    public ServiceTransport(int serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    public boolean supportsSinglePay() {
        return serviceVersion >= 600;
    }

    @Override
    public boolean isLegacyVersion() {
        return serviceVersion < 600;
    }

    @Override
    public boolean supportsRecharge() {
        return serviceVersion >= 622;
    }

    @Override
    public void registerClient(int appType) {
        this.clientType = appType;
    }

    public int getClientType() {
        return clientType;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "ServiceTransport{version=" + serviceVersion + ", state=" + state + "}";
    }
}
