package app.startup;

public class DefaultStartupListener implements StartupManager.StartupListener {

}
