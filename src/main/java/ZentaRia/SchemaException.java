package ZentaRia;

/**
 * <p>
 * Checked exception declared by the registry factory methods.
 * </p>
 */
public class SchemaException extends Exception {
}
