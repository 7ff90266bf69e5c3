/*
 * Holds a call's outcome: a pending flag starting at 1, status and error code.
 */
package app.card;

public class ApiResult
{
    public byte     pending      = 1;
    public int      status;
    public int      errorCode;
}
