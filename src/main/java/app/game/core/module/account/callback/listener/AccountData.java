package app.game.core.module.account.callback.listener;

/*
 * Marks the account data that the account service hands out.
 */
public interface AccountData {
}
