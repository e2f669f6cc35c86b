/*
 * Declares a context: int id, socket connect and accept, logger, destroy state.
 */
package com.veltania.FSSL;

import java.net.Socket;

public interface ContextData
{
    public int id();
    public Socket connect(Socket sock);
    public Socket accept(Socket sock);
    public Logger logger();
    public void destroy();
    public boolean destroyed();
}
