/*
 * Holds a single private HelpInfoBean reference that starts out null.
 */
package com.belrero.zhbz.Model;

public class VolunteerHelp {
      private HelpInfoBean helpInfoBean;
}
