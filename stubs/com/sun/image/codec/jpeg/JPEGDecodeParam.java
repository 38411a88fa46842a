// Compile-time stand-in for the JDK's removed com.sun.image.codec.jpeg.JPEGDecodeParam; the running program never loads it.
package com.sun.image.codec.jpeg;

/**
 * Empty: javac needs the type only to resolve the overloads of JpegMetadataReader.readMetadata.
 */
public interface JPEGDecodeParam
{
}
