/*
 * Deflate-compresses a string's bytes in the given encoding, draining output in 8 KB chunks; the
 * static deflatedSize is shared by all calls.
 */
package com.umeng.common.zip;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public final class DeflateCompressor    
{    
  
  // Number of compressed bytes produced by the last compress call
  public static int deflatedSize;
  
  
  
  public static byte[] compress(String data, String inputEncoding) throws IOException  
  {  
	// Empty input yields null, not an empty array.
	if (StringUtil.isEmpty(data)) {
		return null;
	}
    byte[] input=data.getBytes(inputEncoding);
    Deflater compresser=new Deflater();  
	compresser.setInput(input);  
	// finish() lets deflate emit the final block so finished() becomes true and the loop ends.
	compresser.finish();  
    ByteArrayOutputStream bos=null;  
    byte[] buf = new byte[8*1024];  
    deflatedSize=0;  
    try  
	{  
	  bos = new ByteArrayOutputStream();  
	  // For example, 20480 output bytes take passes of 8192, 8192 and 4096.
	  while(!compresser.finished())  
	  {  
	    int i = compresser.deflate(buf);  
	    deflatedSize = deflatedSize + i;  
	    bos.write(buf, 0, i);  
	  }  
	  // end() frees the deflater's native memory.
	  compresser.end();  
	}  
	finally  
	{  
      if(bos != null)  
      {  
        bos.close();  
      }  
	}  
	
    return bos.toByteArray();  
  }  

}
