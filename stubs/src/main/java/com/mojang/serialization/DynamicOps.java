package com.mojang.serialization;


// Stand-in for DataFixerUpper (Mojang serialization): com.mojang.serialization.DynamicOps. Small working stand-in: encodes and decodes through a DynamicOps (no data fixing, no partial results).
public interface DynamicOps<T> {
    default T emptyMap() { throw new UnsupportedOperationException(); }
    default T createBoolean(boolean value) { throw new UnsupportedOperationException(); }
    default T createInt(int value) { throw new UnsupportedOperationException(); }
    default T createLong(long value) { throw new UnsupportedOperationException(); }
    default T createFloat(float value) { throw new UnsupportedOperationException(); }
    default T createString(String value) { throw new UnsupportedOperationException(); }
    default T createByteList(java.nio.ByteBuffer bytes) { throw new UnsupportedOperationException(); }
    default T createList(java.util.stream.Stream<T> values) { throw new UnsupportedOperationException(); }
    default DataResult<Number> getNumberValue(T input) { throw new UnsupportedOperationException(); }
    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(number -> number.byteValue() != 0); }
    default DataResult<String> getStringValue(T input) { throw new UnsupportedOperationException(); }
    default DataResult<java.nio.ByteBuffer> getByteBuffer(T input) { throw new UnsupportedOperationException(); }
    default DataResult<java.util.stream.Stream<T>> getStream(T input) { throw new UnsupportedOperationException(); }
    // the value under key in a map, an error when the map has none
    default DataResult<T> get(T map, String key) { throw new UnsupportedOperationException(); }
    // the map with value put under key
    default DataResult<T> mergeToMap(T map, String key, T value) { throw new UnsupportedOperationException(); }
}
