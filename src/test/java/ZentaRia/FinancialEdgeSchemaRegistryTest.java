/*
 * JUnit 4 tests that pin the registry's behaviour for the FinancialEdgeNXT product: product
 * lookup, script lookup by full file name, the counts of script names and views, and how each view
 * row mirrors its script. Every test gets its registry from the static factories. An unknown
 * product gives an empty registry rather than an exception. The locale test changes JVM-wide
 * state, so it restores that state in a finally block.
 */
package ZentaRia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class FinancialEdgeSchemaRegistryTest {
  @Test
  public void getsTheRegistryOfAProduct() throws SchemaException
  {
    assertTrue(FinancialEdgeSchemaRegistry.hasProduct("FinancialEdgeNXT"));
    assertFalse(FinancialEdgeSchemaRegistry.hasProduct("NoSuchProduct"));
    assertTrue(FinancialEdgeSchemaRegistry.forFinancialEdgeNxt().hasScript("AccountFunds.rsd"));
    assertTrue(FinancialEdgeSchemaRegistry.forProduct("FinancialEdgeNXT").hasScript("AccountFunds.rsd"));
  }

  @Test
  public void looksUpAScriptByFileName() throws SchemaException
  {
    FinancialEdgeSchemaRegistry registry = FinancialEdgeSchemaRegistry.forFinancialEdgeNxt();
    assertTrue(registry.getScript("AccountFunds.rsd").contains("<rsb:info title=\"AccountFunds\""));
    assertTrue(registry.hasScript("AccountFunds.rsd"));
    assertTrue(registry.getScript("GetOAuthAccessToken.rsb").contains("<rsb:info title=\"GetOAuthAccessToken\""));
  }

  @Test
  public void listsTheScriptNames() throws SchemaException
  {
    List<String> names = Arrays.asList(FinancialEdgeSchemaRegistry.forFinancialEdgeNxt().getScriptNames());
    // Names come back upper-cased, so the list holds "ACCOUNTFUNDS.RSD" even though lookups
    // elsewhere use mixed case.
    assertEquals(54, names.size());
    assertTrue(names.contains("ACCOUNTFUNDS.RSD"));
    assertTrue(names.contains("SYS_ACTIVATELICENSE.RSB"));
  }

  @Test
  public void listsTheViews() throws SchemaException
  {
    List<String[]> views = FinancialEdgeSchemaRegistry.forFinancialEdgeNxt().getViews();
    assertEquals(42, views.size());
    // A view row is the tag "VIEW" followed by attribute name and value pairs, so this first row
    // has 1 + 3×2 = 7 elements.
    assertArrayEquals(new String[] { "VIEW", "title", "AccountCashflows", "description", "Returns the list of available cashflow values", "other:select", "accounts/cashflows" }, views.get(0));
  }

  @Test
  public void productLookupIgnoresCaseAndAnUnknownProductIsEmpty() throws SchemaException
  {
    assertTrue(FinancialEdgeSchemaRegistry.hasProduct("financialedgenxt"));
    FinancialEdgeSchemaRegistry other = FinancialEdgeSchemaRegistry.forProduct("financialedgenxt");
    assertEquals(54, other.getScriptNames().length);
    // Product lookup ignores case, so both spellings must yield the very same views list object,
    // not just an equal one.
    assertSame(FinancialEdgeSchemaRegistry.forFinancialEdgeNxt().getViews(), other.getViews());

    // An unknown product still yields a registry whose lookups return an empty array, null or an
    // empty list instead of throwing.
    FinancialEdgeSchemaRegistry unknown = FinancialEdgeSchemaRegistry.forProduct("NoSuchProduct");
    assertEquals(0, unknown.getScriptNames().length);
    assertNull(unknown.getScript("AccountFunds.rsd"));
    assertNotNull(unknown.getViews());
    assertTrue(unknown.getViews().isEmpty());
  }

  @Test
  public void scriptLookupIgnoresCaseAndNeedsTheExtension() throws SchemaException
  {
    FinancialEdgeSchemaRegistry registry = FinancialEdgeSchemaRegistry.forFinancialEdgeNxt();
    assertEquals(registry.getScript("AccountFunds.rsd"), registry.getScript("aCCOUNTfUNDS.RsD"));
    // Matching is on the whole file name, so leaving off ".rsd" finds nothing.
    assertNull(registry.getScript("AccountFunds"));
    assertFalse(registry.hasScript("AccountFunds"));
    assertNull(registry.getScript(null));
    assertFalse(registry.hasScript(null));
    assertNull(registry.getScript(""));
    assertFalse(registry.hasScript(""));
  }

  @Test
  public void lookupsDoNotDependOnTheDefaultLocale() throws SchemaException
  {
    Locale saved = Locale.getDefault();
    // Under the Turkish locale, a plain toUpperCase turns "i" into a dotted capital I, so a
    // locale-dependent lookup would miss "financialedgenxt".
    Locale.setDefault(new Locale("tr", "TR"));
    try {
      assertTrue(FinancialEdgeSchemaRegistry.hasProduct("FINANCIALEDGENXT"));
      assertTrue(FinancialEdgeSchemaRegistry.forProduct("financialedgenxt").hasScript("BudgetFiscalPeriods.rsd"));
    } finally {
      // The default locale is shared by the whole JVM, so it must be restored or later tests would
      // run under Turkish rules.
      Locale.setDefault(saved);
    }
  }

  @Test
  public void everyScriptNameResolves() throws SchemaException
  {
    FinancialEdgeSchemaRegistry registry = FinancialEdgeSchemaRegistry.forFinancialEdgeNxt();
    for (String name : registry.getScriptNames()) {
      assertTrue(name, registry.getScript(name).startsWith("<rsb:script"));
    }
  }

  @Test
  public void eachViewMatchesTheInfoOfItsScript() throws SchemaException
  {
    FinancialEdgeSchemaRegistry registry = FinancialEdgeSchemaRegistry.forFinancialEdgeNxt();
    for (String[] view : registry.getViews()) {
      assertEquals("VIEW", view[0]);
      // view[2] is the title value, and the script's file name is that title plus ".rsd".
      String script = registry.getScript(view[2] + ".rsd");
      assertNotNull(view[2], script);
      int start = script.indexOf("<rsb:info ");
      String info = script.substring(start, script.indexOf('>', start));
      for (int i = 1; i < view.length; i += 2) {
        // The leading space and the trailing =" keep a name like "select" from matching inside
        // "other:select" or "other:selectsingle".
        Matcher value = Pattern.compile(" " + view[i] + "=\"([^\"]*)\"").matcher(info);
        assertTrue(view[2] + " " + view[i], value.find());
        assertEquals(view[2] + " " + view[i], value.group(1), view[i + 1]);
      }
      // Nine elements means the tag plus four pairs, and the fourth pair appears only when the
      // info carries other:selectsingle.
      assertEquals(view[2], view.length == 9, info.contains(" other:selectsingle="));
    }
  }
}
