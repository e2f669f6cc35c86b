// Stand-in for the host ORB's IORUtil (the ORB that loads this plug-in can't be had here).
package com.veltania.OB;

public final class IORUtil
{
    //
    // Hex dump, 16 octets a line, each line followed by its printable characters
    //
    public static String dump_octets(byte[] oct, int offset, int length)
    {
        StringBuilder out = new StringBuilder();
        for(int line = offset; line < offset + length; line += 16)
        {
            StringBuilder text = new StringBuilder();
            for(int i = line; i < line + 16; i++)
            {
                if(i < offset + length)
                {
                    out.append(String.format("%02x ", oct[i] & 0xff));
                    text.append(oct[i] >= 32 && oct[i] < 127 ? (char)oct[i] : '.');
                }
                else
                    out.append("   ");
            }
            out.append(' ').append(text).append('\n');
        }
        return out.toString();
    }
}
