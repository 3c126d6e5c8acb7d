/*
 * Checks how a failed sign-in's reason is written: base::key, then the arguments inside double
 * brackets, each one followed by a comma. It also checks that the security event's text includes
 * that reason.
 */
package com.jalvono.admin.security.event;

import static org.junit.Assert.assertEquals;

import com.jalvono.util.ResourceKey;

import org.junit.Test;

/** Job 7: security events. */
public class SecurityEventTest
{
  @Test
  public void aFailedSignInCarriesItsReason()
  {
    EventInfo info = new EventInfo();
    info.setUserName("ann");
    info.setSessionID("s1");
    info.setFailureReason(new ResourceKey("com.jalvono.resources.Security", "BAD_PASSWORD"), new String[] {"a", "b"});
    assertEquals("com.jalvono.resources.Security::BAD_PASSWORD[[a,b,]]", info.getFailureReason());
    SecurityEvent event = new SecurityEvent(7, ISecurityActions.AUTHENTICATION_FAILED, info);
    assertEquals("Security Event-> Action ID:2 Payload:Session ID:s1 UserName:ann"
      + " Reason:com.jalvono.resources.Security::BAD_PASSWORD[[a,b,]] licenseType:0 Index:0", event.toString());

    // A null argument array still gives the empty brackets.
    info.setFailureReason(new ResourceKey("B", "K"), null);
    assertEquals("B::K[[]]", info.getFailureReason());
  }
}
