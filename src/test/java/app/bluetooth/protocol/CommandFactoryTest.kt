package app.bluetooth.protocol

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The lock protocol's commands: header, TLV fields, the trailing checksum byte, encryption. */
@RunWith(RobolectricTestRunner::class)
class CommandFactoryTest {

    @Test
    fun aCommandIsItsHeaderItsFieldsAndAFreeLastByte() {
        val bytes = CommandFactory.buildRandCommand(byteArrayOf(7, 9)).bytes
        // 0x1f03, length 4 (the fields, without header and last byte), tag 0x19 of 2 bytes, then 0.
        assertArrayEquals(byteArrayOf(0x1f, 0x03, 0, 4, 0x19, 2, 7, 9, 0), bytes)
    }

    @Test
    fun encryptedDataGoesOutAsAnEncryptCommandWhoseLastByteIsItsChecksum() {
        val data = byteArrayOf(1, 2, 3, 0)
        val command = CommandFactory.encrypt(ByteArray(16) { it.toByte() }, data)
        // The data's own last byte became its checksum before it was encrypted.
        assertEquals((1 xor 2 xor 3).toByte(), data[3])
        assertEquals(0x6a.toByte(), command[0])
        assertEquals(0x01.toByte(), command[1])
        assertEquals(16 + 2, command[3].toInt())
        assertEquals(0.toByte(), CryptoUtils.getInstance().checksum(command))
    }
}
