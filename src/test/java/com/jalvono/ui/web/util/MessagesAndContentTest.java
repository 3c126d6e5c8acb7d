/*
 * Checks PropertyMessageResources lookups in the WebTest bundle, with and without format
 * arguments. Also checks how ContentUtils builds static resource paths from a request's context
 * path and locale. A proxy request supplies those, optionally with a servlet context whose
 * CONTENT_RESOURCES attribute overrides the resource texts.
 */
package com.jalvono.ui.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.server.handler.ContextHandler;
import org.junit.Test;

/** Jobs 1 and 2: localized messages and static resource paths. */
public class MessagesAndContentTest
{
  @Test
  public void messagesAreFormattedFromTheBundle()
  {
    PropertyMessageResources messages = new PropertyMessageResources("WebTest");
    // The arguments fill {0} and {1}: "Ann" and 3.
    assertEquals("Hello Ann, 3 items wait for you",
      messages.getMessage(new LocalString("greeting", new Object[] {"Ann", new Integer(3)}), Locale.US));
    // A missing key gives MISSING_RESOURCE followed by the key itself.
    assertEquals(MessageResources.MISSING_RESOURCE + "nope", messages.getMessage(new LocalString("nope"), Locale.US));

    assertEquals("images/blank.gif", messages.getMessage("Content", "IMG.DOT", Locale.US));
    // Without arguments the pattern is returned as is, braces included.
    assertEquals("Hello {0}, {1} items wait for you", messages.getMessage(new LocalString("greeting"), Locale.US));
  }

  @Test
  public void staticResourcesComeFromTheContentBundleOrTheServletContext()
  {
    HttpServletRequest request = request(null);
    // Paths are built as context path + "/static/" + the resource's path.
    assertEquals("/web/static/images/blank.gif", ContentUtils.getStaticResource(request, StaticResourceKeys.IMG_BLANK));
    // Passing true inserts the request's locale, de_DE, before the resource path.
    assertEquals("/web/static/de_DE/images/blank.gif",
      ContentUtils.getStaticResource(request, StaticResourceKeys.IMG_ARROW_MENU_UP, true));
    // An undefined key gives null when the flag is false.
    assertNull(ContentUtils.getStaticResource(request, "IMG.UNDEFINED", false));

    ServletContext context = new ContextHandler().getServletContext();
    context.setAttribute("CONTENT_RESOURCES", new PropertyMessageResources("WebTest"));
    // With CONTENT_RESOURCES set on the context, IMG_BLANK resolves through WebTest to
    // images/test.gif instead.
    assertEquals("/web/static/images/test.gif", ContentUtils.getStaticResource(request(context), StaticResourceKeys.IMG_BLANK));

    // addStaticMember is static, so "logo" stays registered for later tests in the same JVM.
    ContentUtils.addStaticMember("logo", "images/logo.gif");
    assertEquals("/web/static/images/logo.gif", ContentUtils.getStaticPath(request, "logo"));
    // A name that is not a registered member is used as the path itself.
    assertEquals("/web/static/images/other.gif", ContentUtils.getStaticPath(request, "images/other.gif"));
  }

  /** A request of the user with locale de_DE under the context path /web. */
  private static HttpServletRequest request(final ServletContext context)
  {
    return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
      new Class[] {HttpServletRequest.class}, new InvocationHandler() {
        public Object invoke(Object proxy, Method method, Object[] args)
        {
          String name = method.getName();
          // Every method other than getLocale and getContextPath returns the given context, which
          // may be null; that is what getServletContext needs.
          return name.equals("getLocale") ? Locale.GERMANY : name.equals("getContextPath") ? "/web" : context;
        }
      });
  }
}
