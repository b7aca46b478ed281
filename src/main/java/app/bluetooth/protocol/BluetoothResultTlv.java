/*
 * Mutable holder for the fields of a parsed Bluetooth response, filled through setters and read
 * through getters or directly, since every field is public. The boxed cmd, subCmd and serialNumber
 * stay null until set, and the int fields start at 0. power, status, randNum, serialNumber and
 * zwaveCommand have setters but no getters here.
 */
package app.bluetooth.protocol;

import java.util.Arrays;

public class BluetoothResultTlv {
    public Integer cmd;
    public Integer subCmd;
    /**
     * Defaults to -1 rather than null, so getResultCode returns -1 until setResultCode is called.
     */
    public Integer resultCode = -1;
    public byte[] randStr;
    public Integer serialNumber;
    public byte[] randNum;
    public byte[] data;
    public int power;
    public int status;
    public byte[] zwaveCommand;
    public int utcTime;
    public int timeZone;
    public int nbSignal;
    public int packetLength;
    public byte[] newKeyPackage;

    public Integer getCmd() {
        return cmd;
    }

    /**
     * The array getters and setters pass the same array reference, so a caller's later changes to
     * the array show in this object.
     */
    public byte[] getData() {
        return data;
    }

    public int getNbSignal() {
        return nbSignal;
    }

    public int getPacketLength() {
        return packetLength;
    }

    public byte[] getNewKeyPackage() {
        return newKeyPackage;
    }

    public byte[] getRandStr() {
        return randStr;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public Integer getSubCmd() {
        return subCmd;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public int getUtcTime() {
        return utcTime;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setNbSignal(int nbSignal) {
        this.nbSignal = nbSignal;
    }

    public void setPacketLength(int packetLength) {
        this.packetLength = packetLength;
    }

    public void setNewKeyPackage(byte[] newKeyPackage) {
        this.newKeyPackage = newKeyPackage;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setRandNum(byte[] randNum) {
        this.randNum = randNum;
    }

    public void setRandStr(byte[] randStr) {
        this.randStr = randStr;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubCmd(Integer subCmd) {
        this.subCmd = subCmd;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setUtcTime(int utcTime) {
        this.utcTime = utcTime;
    }

    public void setSerialNumber(Integer serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setZwaveCommand(byte[] zwaveCommand) {
        this.zwaveCommand = zwaveCommand;
    }

    @Override
    public String toString() {
        // Prints arrays element by element and serialNumber under the label xuliehao; packetLength
        // is left out.
        return "BluetoothResultTLV{" +
                "Cmd=" + cmd +
                ", subCmd=" + subCmd +
                ", resultCode=" + resultCode +
                ", randStr=" + Arrays.toString(randStr) +
                ", xuliehao=" + serialNumber +
                ", randNum=" + Arrays.toString(randNum) +
                ", data=" + Arrays.toString(data) +
                ", power=" + power +
                ", status=" + status +
                ", zwaveCommand=" + Arrays.toString(zwaveCommand) +
                ", utcTime=" + utcTime +
                ", timeZone=" + timeZone +
                ", nbSignal=" + nbSignal +
                ", newKeyPackage=" + Arrays.toString(newKeyPackage) +
                '}';
    }
}
