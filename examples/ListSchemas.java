import ZentaRia.FinancialEdgeSchemaRegistry;
import ZentaRia.SchemaException;

/**
 * <p>
 * Example caller: prints what the registry holds for a product, then the scripts asked for by
 * file name. Run after the build:
 * java -cp target/classes examples/ListSchemas.java &lt;product&gt; [&lt;script file name&gt;...]
 * </p>
 */
public class ListSchemas {
  public static void main(String[] args) throws SchemaException
  {
    // Requires the product as the first argument; with no arguments this throws
    // ArrayIndexOutOfBoundsException.
    String product = args[0];
    System.out.println("Product " + product + (FinancialEdgeSchemaRegistry.hasProduct(product) ? " is known." : " is unknown."));
    // An unknown product gives an empty registry rather than an error, so the listing below then
    // prints zero counts.
    FinancialEdgeSchemaRegistry registry = FinancialEdgeSchemaRegistry.forProduct(product);

    String[] names = registry.getScriptNames();
    System.out.println("Scripts (" + names.length + "):");
    for (String name : names) {
      System.out.println("  " + name);
    }

    System.out.println("Views (" + registry.getViews().size() + "):");
    for (String[] view : registry.getViews()) {
      StringBuilder line = new StringBuilder();
      // Index 0 holds the "VIEW" tag, and name/value pairs start at index 1, which is why the loop
      // steps by two.
      for (int i = 1; i < view.length; i += 2) {
        if (!view[i].equals("description")) {
          line.append("  ").append(view[i]).append("=").append(view[i + 1]);
        }
      }
      System.out.println(line);
    }

    // Starts at 1 because args[0] is the product.
    for (int i = 1; i < args.length; i++) {
      String script = registry.getScript(args[i]);
      // A name without its extension, or one the registry lacks, gives null.
      System.out.println(script != null ? args[i] + ":\n" + script : "There is no script " + args[i] + ".");
    }
  }
}
