/*
 * Runnable that tries to load, by name, each class in the checker's required list and then each in
 * its optional list, logging every outcome with the checker's shared log prefix. A class that
 * loads is reported back through markLoaded or markOptionalLoaded, so the checker's state is
 * updated from whatever thread runs this task; a missing class is only logged.
 */
package com.qq.ads.comm.plugin.util;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ClassCheckTask implements Runnable {
  /**
   * Final, so a task always reads its lists from and records its results on the same checker.
   */
  public final PluginClassChecker checker;

  public ClassCheckTask(PluginClassChecker checker) {
    this.checker = checker;
  }

  @Override
  public void run() {
    // A null or empty list skips this pass; Class.forName also runs each found class's static
    // initializer.
    if (PluginClassChecker.getClassNames(this.checker) != null && PluginClassChecker.getClassNames(this.checker).length > 0) {
      for (String className : PluginClassChecker.getClassNames(this.checker)) {
        try {
          Class.forName(className);
          Logger.log(PluginClassChecker.getLogPrefix() + StringDecoder.decode(new byte[] {}, 3) + className, new Object[0]);
          PluginClassChecker.markLoaded(this.checker, className);
        } catch (ClassNotFoundException ignored) {
          Logger.log(PluginClassChecker.getLogPrefix() + StringDecoder2.decode(new byte[] {}, 15) + className, new Object[0]);
        }
      }
    }
    if (PluginClassChecker.getOptionalClassNames(this.checker) != null && PluginClassChecker.getOptionalClassNames(this.checker).length > 0) {
      for (String className : PluginClassChecker.getOptionalClassNames(this.checker)) {
        try {
          Class.forName(className);
          Logger.log(PluginClassChecker.getLogPrefix() + StringDecoder.decode(new byte[] {
              -67, -43, -80, -62, -89, -121, -18, -99, -67, -36, -4, -97, -13, -110, -31,
                  -110, 125, -63, 91
          }, 201) + className, new Object[0]);
          PluginClassChecker.markOptionalLoaded(this.checker, className);
        } catch (ClassNotFoundException ignored) {
          Logger.log(PluginClassChecker.getLogPrefix() + StringDecoder.decode(new byte[] {}, 118) + className, new Object[0]);
        }
      }
    }
  }
}
