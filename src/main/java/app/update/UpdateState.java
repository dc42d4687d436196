/*
 * Adds a public success-or-failure outcome field to UpdateBase.
 */
package app.update;

public class UpdateState extends UpdateBase
{
    /**
     * Stays null until assigned, since no initial value is set.
     */
    public Outcome result;
    
    public static enum Outcome
    {
        SUCCESS, FAIL;
    }
}
