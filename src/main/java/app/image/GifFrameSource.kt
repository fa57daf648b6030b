/*
 * Passes GIF data from an okio Source through a private buffer, copying it to the sink up to the
 * end of each GCE_SIGNATURE match and patching the frame delay that follows when it is too small;
 * any bytes still owed are copied after the last match.
 */
package app.image

import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import okio.ForwardingSource
import okio.Source

class GifFrameSource(delegate: Source) : ForwardingSource(delegate){
         private val buffer = Buffer()
         override fun read(sink: Buffer, requestedBytes: Long):Long{
             // Tops the buffer up to requiredBytes in total; true only if it already held them or
             // the delegate delivered every missing byte.
             fun request(requiredBytes: Long) : Boolean{
                 if (buffer.size >= requiredBytes) return true
                 val newBytes = requiredBytes - buffer.size
                 return super.read(buffer,newBytes) == newBytes
             }
             request(requestedBytes)
             // An empty buffer means the delegate is exhausted, so -1 signals end of stream.
             if (buffer.size == 0L ) return if(requestedBytes==0L) 0L else -1L
             fun ByteString.indexOfFirst(): Long {
                 var index = -1L
                 do {
                     index = buffer.indexOf(this[0], index + 1L)
                 } while (index != -1L && (!request(size.toLong()) || !buffer.rangeEquals(index, this)))
                 return index
             }

             fun readAndSkip(toIndex : Long): Long = buffer.read(sink,toIndex).coerceAtLeast(0L)
             var totalRead = 0L
             while (true){
                 val nextGcePos = GCE_SIGNATURE.indexOfFirst()
                 if(nextGcePos == -1L) break
                 totalRead += readAndSkip(nextGcePos+4)
                 fun Byte.toIntUnsigned() = toInt() and 0xff
                 // Frame delays below 2 are replaced with a delay of 10.
                 if(request(5) && buffer[4]== 0.toByte() && (buffer[1].toIntUnsigned()or(buffer[2].toIntUnsigned()shl 8)) < 2){
                     // The delay is bytes 1 and 2, little-endian: bytes 01 00 give 1, so the
                     // packed byte is kept, 0A 00 is written, and skipping three drops the old
                     // delay.
                     sink.writeByte(buffer[0].toInt())
                     sink.writeByte(0x0a)
                     sink.writeByte(0)
                     buffer.skip(3L)
                 }
             }
             if(totalRead < requestedBytes)totalRead += readAndSkip(requestedBytes-totalRead)
             return if(totalRead == 0L) -1L else totalRead
         }
         private companion object {
             private val GCE_SIGNATURE = "0021F904".decodeHex()
         }
     }
