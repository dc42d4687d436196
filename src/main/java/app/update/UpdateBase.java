package app.update;

/**
 * The base of the states of an app update.
 */
public class UpdateBase {
}
