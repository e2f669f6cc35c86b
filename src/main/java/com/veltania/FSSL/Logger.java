/*
 * Wraps an OB logger with a fixed trace level. Message calls pass straight through, and trace()
 * lets callers check the level before they build trace text.
 */
package com.veltania.FSSL;

//
// Logger wrapper.
//
final public class Logger 
{
    private com.veltania.OB.Logger logger_;
    private int trace_ = 0;
    
    public Logger(com.veltania.OB.Logger logger, int trace)
    {
	logger_ = logger;
	trace_ = trace;
    }

    public int trace()
    {
	return trace_;
    }

    public void info(String msg)
    {
	logger_.info(msg);
    }

    public void error(String msg)
    {
	logger_.error(msg);
    }

    public void warning(String msg)
    {
	logger_.warning(msg);
    }

    public void trace(String module, String msg)
    {
	logger_.trace(module, msg);
    }
}
