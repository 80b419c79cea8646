/*
 * Defines a message of twenty-three string fields, along with its Builder and the descriptor setup
 * that protobuf reflection reads. Parsing goes through the private stream constructor, which
 * stores each field it reads and marks it present in one bit of an int mask. writeTo and
 * getSerializedSize read that same mask back, so only present fields are emitted. A Builder keeps
 * its own mask and values, is filled by setters or mergeFrom, and buildPartial copies both into a
 * new message; build also rejects a message missing any of the ten fields isInitialized checks.
 * The outer static initializer must run before getDescriptor or the accessor table are used.
 */
package com.ixnomex.buff;

import com.google.protobuf.ExtensionRegistry;

/**
 * Outer holder for the message type and the static descriptor state shared by BaseInfo and its
 * Builder; every descriptor lookup in both classes reads the static fields declared at the bottom
 * of this class.
 */
public final class BaseInfoBuff {
  /**
   * Private so the holder is never instantiated; all of its members are static.
   */
  private BaseInfoBuff() {}
  /**
   * The body is empty, so calling this leaves the registry unchanged; the method exists so callers
   * can treat every message holder alike.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by BaseInfo and BaseInfo.Builder, so code can accept either a built
   * message or a builder in progress. Each field has a has method (a presence bit), a String
   * getter and a ByteString getter. In both classes an absent field reads as "", so a caller has
   * to check has to tell "never set" from "set to empty".
   */
  public interface BaseInfoOrBuilder extends
      com.google.protobuf.MessageOrBuilder {

    boolean hasUnitid();
    String getUnitid();
    /**
     * Returns the UTF-8 encoding of the same text that getUnitid returns; both implementations
     * cache whichever form was asked for last.
     */
    com.google.protobuf.ByteString
        getUnitidBytes();

    boolean hasCallLetter();
    String getCallLetter();
    com.google.protobuf.ByteString
        getCallLetterBytes();

    boolean hasNumberPlate();
    String getNumberPlate();
    com.google.protobuf.ByteString
        getNumberPlateBytes();

    boolean hasVehicleid();
    String getVehicleid();
    com.google.protobuf.ByteString
        getVehicleidBytes();

    boolean hasVehicleUseId();
    String getVehicleUseId();
    com.google.protobuf.ByteString
        getVehicleUseIdBytes();

    boolean hasModeid();
    String getModeid();
    com.google.protobuf.ByteString
        getModeidBytes();

    boolean hasUnittypeid();
    String getUnittypeid();
    com.google.protobuf.ByteString
        getUnittypeidBytes();

    boolean hasUnittype();
    String getUnittype();
    com.google.protobuf.ByteString
        getUnittypeBytes();

    boolean hasChannel();
    String getChannel();
    com.google.protobuf.ByteString
        getChannelBytes();

    boolean hasCorpid();
    String getCorpid();
    com.google.protobuf.ByteString
        getCorpidBytes();

    boolean hasCnhabbreviated();
    String getCnhabbreviated();
    com.google.protobuf.ByteString
        getCnhabbreviatedBytes();

    boolean hasAdminerid();
    String getAdminerid();
    com.google.protobuf.ByteString
        getAdmineridBytes();

    boolean hasAdminer();
    String getAdminer();
    com.google.protobuf.ByteString
        getAdminerBytes();

    boolean hasHkCallLetter();
    String getHkCallLetter();
    com.google.protobuf.ByteString
        getHkCallLetterBytes();

    boolean hasUnittime();
    String getUnittime();
    com.google.protobuf.ByteString
        getUnittimeBytes();

    boolean hasVehicletime();
    String getVehicletime();
    com.google.protobuf.ByteString
        getVehicletimeBytes();

    /**
     * lon, lat, course and speed are plain strings like every other field here; nothing in this
     * type parses them as numbers or checks their range, so any text is accepted and returned
     * unchanged.
     */
    boolean hasLon();
    String getLon();
    com.google.protobuf.ByteString
        getLonBytes();

    boolean hasLat();
    String getLat();
    com.google.protobuf.ByteString
        getLatBytes();

    boolean hasCourse();
    String getCourse();
    com.google.protobuf.ByteString
        getCourseBytes();

    boolean hasSpeed();
    String getSpeed();
    com.google.protobuf.ByteString
        getSpeedBytes();

    boolean hasReferenceposition();
    String getReferenceposition();
    com.google.protobuf.ByteString
        getReferencepositionBytes();

    boolean hasLowerlimit();
    String getLowerlimit();
    com.google.protobuf.ByteString
        getLowerlimitBytes();

    boolean hasUpperlimit();
    String getUpperlimit();
    com.google.protobuf.ByteString
        getUpperlimitBytes();
  }
  
  /**
   * The built, parsed or default message. After construction its field values and presence bits no
   * longer change; the accessors only swap a field between its String and ByteString forms of the
   * same text, and two memo fields cache derived answers.
   */
  public static final class BaseInfo extends
      com.google.protobuf.GeneratedMessage
      implements BaseInfoOrBuilder {
    /**
     * Used by Builder.buildPartial, which assigns every field and the mask itself right after this
     * call; only the unknown fields are taken from the builder here.
     */
    private BaseInfo(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    // Only used to create the shared default instance.
    private BaseInfo(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared empty message returned by getDefaultInstance; Builder.mergeFrom compares against it
     * by identity to skip a merge that would change nothing.
     */
    private static final BaseInfo defaultInstance;
    static {
      // The noInit constructor leaves the fields null, so initFields must run next; without it,
      // any getter on the default instance would cast null to ByteString and throw
      // NullPointerException when it decodes it.
      defaultInstance = new BaseInfo(true);
      defaultInstance.initFields();
    }
    /**
     * Every has method returns false on this instance because bitField0_ keeps its Java default of
     * 0, and every getter returns "".
     */
    public static BaseInfo getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * Instance form of getDefaultInstance that the library's message interfaces call; it returns
     * the same shared object.
     */
    public BaseInfo getDefaultInstanceForType() {
      return defaultInstance;
    }
    /**
     * Holds fields whose tags the parse switch did not recognise, so they survive a
     * parse-then-write round trip; writeTo appends them after the known fields, and
     * getSerializedSize counts them.
     */
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads tag/value pairs until the input ends, assigning each known field and setting its bit.
     * A field that appears more than once keeps the last value, because each case simply
     * overwrites. The check for required fields happens later, in the parser's caller, not in this
     * loop.
     */
    private BaseInfo(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Sets every field to "" before reading, so fields missing from the input read as empty
      // instead of null.
      initFields();
      int mutable_bitField0_ = 0;
      // Collects unrecognised fields locally; the finally block turns it into the message's
      // unknownFields even when parsing fails.
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag packs field number and wire type as (number << 3) | type; every case below uses
          // type 2, length-delimited, so field n arrives as tag 8n + 2.
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at the end of the input, which is the normal way the loop ends.
            case 0:
              done = true;
              break;
            // Stores tags not listed below among the unknown fields; parseUnknownField returns
            // false on an end-group tag, which also ends this loop.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Field 1 is tag 10 = (1 << 3) | 2; its presence bit is 0x1.
            case 10: {
              // The bit is set before the read, so if readBytes throws, the partial message
              // already reports the field as present.
              bitField0_ |= 0x00000001;
              // Keeps the raw bytes without checking UTF-8; getUnitid decides later whether the
              // decoded text can be cached as a String.
              unitid_ = input.readBytes();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              callLetter_ = input.readBytes();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              numberPlate_ = input.readBytes();
              break;
            }
            case 34: {
              bitField0_ |= 0x00000008;
              vehicleid_ = input.readBytes();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              vehicleUseId_ = input.readBytes();
              break;
            }
            case 50: {
              bitField0_ |= 0x00000020;
              modeid_ = input.readBytes();
              break;
            }
            case 58: {
              bitField0_ |= 0x00000040;
              unittypeid_ = input.readBytes();
              break;
            }
            case 66: {
              bitField0_ |= 0x00000080;
              unittype_ = input.readBytes();
              break;
            }
            case 74: {
              bitField0_ |= 0x00000100;
              channel_ = input.readBytes();
              break;
            }
            case 82: {
              bitField0_ |= 0x00000200;
              corpid_ = input.readBytes();
              break;
            }
            case 90: {
              bitField0_ |= 0x00000400;
              cnhabbreviated_ = input.readBytes();
              break;
            }
            case 98: {
              bitField0_ |= 0x00000800;
              adminerid_ = input.readBytes();
              break;
            }
            case 106: {
              bitField0_ |= 0x00001000;
              adminer_ = input.readBytes();
              break;
            }
            case 114: {
              bitField0_ |= 0x00002000;
              hkCallLetter_ = input.readBytes();
              break;
            }
            case 122: {
              bitField0_ |= 0x00004000;
              unittime_ = input.readBytes();
              break;
            }
            // Field 16 is tag 130 = (16 << 3) | 2, the first tag here above 127, so on the wire it
            // takes a two-byte varint; readTag hides that and returns the int.
            case 130: {
              bitField0_ |= 0x00008000;
              vehicletime_ = input.readBytes();
              break;
            }
            case 138: {
              bitField0_ |= 0x00010000;
              lon_ = input.readBytes();
              break;
            }
            case 146: {
              bitField0_ |= 0x00020000;
              lat_ = input.readBytes();
              break;
            }
            case 154: {
              bitField0_ |= 0x00040000;
              course_ = input.readBytes();
              break;
            }
            case 162: {
              bitField0_ |= 0x00080000;
              speed_ = input.readBytes();
              break;
            }
            case 170: {
              bitField0_ |= 0x00100000;
              referenceposition_ = input.readBytes();
              break;
            }
            case 178: {
              bitField0_ |= 0x00200000;
              lowerlimit_ = input.readBytes();
              break;
            }
            // Field 23 is tag 186 = (23 << 3) | 2 with bit 0x400000 = 1 << 22, the highest bit
            // this mask uses.
            case 186: {
              bitField0_ |= 0x00400000;
              upperlimit_ = input.readBytes();
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches this half-filled message to the exception so Builder.mergeFrom can still merge
        // the fields read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Any other I/O failure is turned into the protobuf exception type, with the partial
        // message attached the same way.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, so even a partial message handed out through the
        // exception has a non-null unknown-field set.
        this.unknownFields = unknownFields.build();
        // Locks any extension storage the superclass keeps for this message once parsing ends.
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the message descriptor held in the outer class. Reading it forces the outer class's
     * static initializer to run first, which is where the field gets assigned.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return BaseInfoBuff.internal_static_com_ixnomex_buff_BaseInfo_descriptor;
    }

    /**
     * ensureFieldAccessorsInitialized binds each name in the outer accessor table to this class's
     * get, has and set methods through reflection, so renaming an accessor without changing that
     * table breaks reflective access.
     */
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return BaseInfoBuff.internal_static_com_ixnomex_buff_BaseInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              BaseInfo.class, BaseInfo.Builder.class);
    }

    /**
     * Every static parseFrom and parseDelimitedFrom goes through this parser. parsePartialFrom
     * does not check required fields; the library's parseFrom calls isInitialized afterwards and
     * throws if any of the ten checked fields is missing.
     */
    public static com.google.protobuf.Parser<BaseInfo> PARSER =
        new com.google.protobuf.AbstractParser<BaseInfo>() {
      public BaseInfo parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new BaseInfo(input, extensionRegistry);
      }
    };

    /**
     * Lets generic library code find this message's parser from an instance.
     */
    @java.lang.Override
    public com.google.protobuf.Parser<BaseInfo> getParserForType() {
      return PARSER;
    }

    /**
     * One presence bit per field: field n uses bit 1 << (n - 1), so 23 fields use bits 0x1 through
     * 0x400000 and the top nine bits stay zero.
     */
    private int bitField0_;
    /**
     * Field 1: the parse switch sees it as tag 10, its presence bit is 0x1, and isInitialized
     * requires it.
     */
    public static final int UNITID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString of the same text; the two getters below convert
     * between the forms and cache the result.
     */
    private java.lang.Object unitid_;
    /**
     * Presence is tracked apart from the value, so a field parsed with zero-length content still
     * reports true even though getUnitid returns "".
     */
    public boolean hasUnitid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Decodes stored bytes as UTF-8 and caches the String only if the bytes are valid UTF-8. For
     * invalid input the raw bytes stay stored, so getUnitidBytes still returns them unchanged,
     * while this getter decodes again on each call and returns text containing replacement
     * characters.
     */
    public String getUnitid() {
      java.lang.Object ref = unitid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          unitid_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a cached String back to UTF-8 and stores the ByteString in its place, so a later
     * writeTo or getSerializedSize reuses it without encoding again.
     */
    public com.google.protobuf.ByteString
        getUnitidBytes() {
      java.lang.Object ref = unitid_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        unitid_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 2: parsed from tag 18, presence bit 0x2, required by isInitialized.
     */
    public static final int CALL_LETTER_FIELD_NUMBER = 2;
    private java.lang.Object callLetter_;
    public boolean hasCallLetter() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getCallLetter() {
      java.lang.Object ref = callLetter_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          callLetter_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getCallLetterBytes() {
      java.lang.Object ref = callLetter_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        callLetter_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 3: tag 26, bit 0x4; isInitialized does not check it, so a message without it still
     * builds.
     */
    public static final int NUMBER_PLATE_FIELD_NUMBER = 3;
    private java.lang.Object numberPlate_;
    public boolean hasNumberPlate() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public String getNumberPlate() {
      java.lang.Object ref = numberPlate_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          numberPlate_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getNumberPlateBytes() {
      java.lang.Object ref = numberPlate_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        numberPlate_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 4: tag 34, bit 0x8, required by isInitialized.
     */
    public static final int VEHICLEID_FIELD_NUMBER = 4;
    private java.lang.Object vehicleid_;
    public boolean hasVehicleid() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public String getVehicleid() {
      java.lang.Object ref = vehicleid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          vehicleid_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getVehicleidBytes() {
      java.lang.Object ref = vehicleid_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        vehicleid_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 5: tag 42, bit 0x10; not checked by isInitialized.
     */
    public static final int VEHICLE_USE_ID_FIELD_NUMBER = 5;
    private java.lang.Object vehicleUseId_;
    public boolean hasVehicleUseId() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public String getVehicleUseId() {
      java.lang.Object ref = vehicleUseId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          vehicleUseId_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getVehicleUseIdBytes() {
      java.lang.Object ref = vehicleUseId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        vehicleUseId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 6: tag 50, bit 0x20, required by isInitialized.
     */
    public static final int MODEID_FIELD_NUMBER = 6;
    private java.lang.Object modeid_;
    public boolean hasModeid() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public String getModeid() {
      java.lang.Object ref = modeid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          modeid_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getModeidBytes() {
      java.lang.Object ref = modeid_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        modeid_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 7: tag 58, bit 0x40, required by isInitialized. Its value is independent of field 8;
     * nothing here checks that the two agree.
     */
    public static final int UNITTYPEID_FIELD_NUMBER = 7;
    private java.lang.Object unittypeid_;
    public boolean hasUnittypeid() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public String getUnittypeid() {
      java.lang.Object ref = unittypeid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          unittypeid_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getUnittypeidBytes() {
      java.lang.Object ref = unittypeid_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        unittypeid_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 8: tag 66, bit 0x80, required by isInitialized.
     */
    public static final int UNITTYPE_FIELD_NUMBER = 8;
    private java.lang.Object unittype_;
    public boolean hasUnittype() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public String getUnittype() {
      java.lang.Object ref = unittype_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          unittype_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getUnittypeBytes() {
      java.lang.Object ref = unittype_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        unittype_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 9: tag 74, bit 0x100; not checked by isInitialized.
     */
    public static final int CHANNEL_FIELD_NUMBER = 9;
    private java.lang.Object channel_;
    public boolean hasChannel() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public String getChannel() {
      java.lang.Object ref = channel_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          channel_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getChannelBytes() {
      java.lang.Object ref = channel_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        channel_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 10: tag 82, bit 0x200; not checked by isInitialized.
     */
    public static final int CORPID_FIELD_NUMBER = 10;
    private java.lang.Object corpid_;
    public boolean hasCorpid() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    public String getCorpid() {
      java.lang.Object ref = corpid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          corpid_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getCorpidBytes() {
      java.lang.Object ref = corpid_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        corpid_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 11: tag 90, bit 0x400; not checked by isInitialized.
     */
    public static final int CNHABBREVIATED_FIELD_NUMBER = 11;
    private java.lang.Object cnhabbreviated_;
    public boolean hasCnhabbreviated() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    public String getCnhabbreviated() {
      java.lang.Object ref = cnhabbreviated_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          cnhabbreviated_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getCnhabbreviatedBytes() {
      java.lang.Object ref = cnhabbreviated_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        cnhabbreviated_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 12: tag 98, bit 0x800; not checked by isInitialized.
     */
    public static final int ADMINERID_FIELD_NUMBER = 12;
    private java.lang.Object adminerid_;
    public boolean hasAdminerid() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    public String getAdminerid() {
      java.lang.Object ref = adminerid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          adminerid_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getAdmineridBytes() {
      java.lang.Object ref = adminerid_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        adminerid_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 13: tag 106, bit 0x1000; not checked by isInitialized.
     */
    public static final int ADMINER_FIELD_NUMBER = 13;
    private java.lang.Object adminer_;
    public boolean hasAdminer() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    public String getAdminer() {
      java.lang.Object ref = adminer_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          adminer_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getAdminerBytes() {
      java.lang.Object ref = adminer_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        adminer_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 14: tag 114, bit 0x2000; not checked by isInitialized and unrelated in code to field
     * 2.
     */
    public static final int HK_CALL_LETTER_FIELD_NUMBER = 14;
    private java.lang.Object hkCallLetter_;
    public boolean hasHkCallLetter() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    public String getHkCallLetter() {
      java.lang.Object ref = hkCallLetter_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          hkCallLetter_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getHkCallLetterBytes() {
      java.lang.Object ref = hkCallLetter_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        hkCallLetter_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 15: tag 122, bit 0x4000, the last tag that fits in one varint byte; not checked by
     * isInitialized.
     */
    public static final int UNITTIME_FIELD_NUMBER = 15;
    private java.lang.Object unittime_;
    public boolean hasUnittime() {
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }
    public String getUnittime() {
      java.lang.Object ref = unittime_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          unittime_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getUnittimeBytes() {
      java.lang.Object ref = unittime_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        unittime_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 16: tag 130, bit 0x8000; not checked by isInitialized. From this field on, each tag
     * costs two bytes when serialized.
     */
    public static final int VEHICLETIME_FIELD_NUMBER = 16;
    private java.lang.Object vehicletime_;
    public boolean hasVehicletime() {
      return ((bitField0_ & 0x00008000) == 0x00008000);
    }
    public String getVehicletime() {
      java.lang.Object ref = vehicletime_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          vehicletime_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getVehicletimeBytes() {
      java.lang.Object ref = vehicletime_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        vehicletime_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 17: tag 138, bit 0x10000, required by isInitialized. It is stored as text, so "0" and
     * "" are distinct values, and only the bit says whether the field was sent.
     */
    public static final int LON_FIELD_NUMBER = 17;
    private java.lang.Object lon_;
    public boolean hasLon() {
      return ((bitField0_ & 0x00010000) == 0x00010000);
    }
    public String getLon() {
      java.lang.Object ref = lon_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          lon_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getLonBytes() {
      java.lang.Object ref = lon_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        lon_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 18: tag 146, bit 0x20000, required by isInitialized; like field 17 it is text with no
     * numeric checks.
     */
    public static final int LAT_FIELD_NUMBER = 18;
    private java.lang.Object lat_;
    public boolean hasLat() {
      return ((bitField0_ & 0x00020000) == 0x00020000);
    }
    public String getLat() {
      java.lang.Object ref = lat_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          lat_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getLatBytes() {
      java.lang.Object ref = lat_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        lat_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 19: tag 154, bit 0x40000, required by isInitialized.
     */
    public static final int COURSE_FIELD_NUMBER = 19;
    private java.lang.Object course_;
    public boolean hasCourse() {
      return ((bitField0_ & 0x00040000) == 0x00040000);
    }
    public String getCourse() {
      java.lang.Object ref = course_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          course_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getCourseBytes() {
      java.lang.Object ref = course_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        course_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 20: tag 162, bit 0x80000, required by isInitialized, and the last field isInitialized
     * checks.
     */
    public static final int SPEED_FIELD_NUMBER = 20;
    private java.lang.Object speed_;
    public boolean hasSpeed() {
      return ((bitField0_ & 0x00080000) == 0x00080000);
    }
    public String getSpeed() {
      java.lang.Object ref = speed_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          speed_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getSpeedBytes() {
      java.lang.Object ref = speed_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        speed_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 21: tag 170, bit 0x100000; not checked by isInitialized.
     */
    public static final int REFERENCEPOSITION_FIELD_NUMBER = 21;
    private java.lang.Object referenceposition_;
    public boolean hasReferenceposition() {
      return ((bitField0_ & 0x00100000) == 0x00100000);
    }
    public String getReferenceposition() {
      java.lang.Object ref = referenceposition_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          referenceposition_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getReferencepositionBytes() {
      java.lang.Object ref = referenceposition_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        referenceposition_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 22: tag 178, bit 0x200000; not checked by isInitialized. Nothing compares it with
     * field 23.
     */
    public static final int LOWERLIMIT_FIELD_NUMBER = 22;
    private java.lang.Object lowerlimit_;
    public boolean hasLowerlimit() {
      return ((bitField0_ & 0x00200000) == 0x00200000);
    }
    public String getLowerlimit() {
      java.lang.Object ref = lowerlimit_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          lowerlimit_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getLowerlimitBytes() {
      java.lang.Object ref = lowerlimit_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        lowerlimit_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field 23: tag 186, bit 0x400000; not checked by isInitialized.
     */
    public static final int UPPERLIMIT_FIELD_NUMBER = 23;
    private java.lang.Object upperlimit_;
    public boolean hasUpperlimit() {
      return ((bitField0_ & 0x00400000) == 0x00400000);
    }
    public String getUpperlimit() {
      java.lang.Object ref = upperlimit_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          upperlimit_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getUpperlimitBytes() {
      java.lang.Object ref = upperlimit_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        upperlimit_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Sets only the values, not bitField0_, so every field reads "" while still reporting absent
     * until the parser or buildPartial sets its bit.
     */
    private void initFields() {
      unitid_ = "";
      callLetter_ = "";
      numberPlate_ = "";
      vehicleid_ = "";
      vehicleUseId_ = "";
      modeid_ = "";
      unittypeid_ = "";
      unittype_ = "";
      channel_ = "";
      corpid_ = "";
      cnhabbreviated_ = "";
      adminerid_ = "";
      adminer_ = "";
      hkCallLetter_ = "";
      unittime_ = "";
      vehicletime_ = "";
      lon_ = "";
      lat_ = "";
      course_ = "";
      speed_ = "";
      referenceposition_ = "";
      lowerlimit_ = "";
      upperlimit_ = "";
    }
    /**
     * Tri-state cache: -1 not yet computed, 0 false, 1 true. It stays valid because the presence
     * bits of a built message never change.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Only the presence bits of fields 1, 2, 4, 6, 7, 8, 17, 18, 19 and 20 matter; their contents,
     * even "", do not. For example, a message with all ten set except field 20 returns false here,
     * and Builder.build throws.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // Checks run in field-number order and stop at the first missing field, caching 0 so a
      // repeat call returns at once.
      if (!hasUnitid()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasCallLetter()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasVehicleid()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasModeid()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasUnittypeid()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasUnittype()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasLon()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasLat()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasCourse()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSpeed()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // Reached only when all ten bits are set; caches 1.
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes each present field as tag, length and UTF-8 bytes in ascending field-number order,
     * then the unknown fields. Absent fields are skipped even though they hold "", so parsing the
     * output restores the same presence bits.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // The result is thrown away; the call fills memoizedSerializedSize and, through the
      // get*Bytes calls inside it, replaces each present String with its cached ByteString, so the
      // writes below reuse those bytes.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getUnitidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getCallLetterBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getNumberPlateBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, getVehicleidBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getVehicleUseIdBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(6, getModeidBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBytes(7, getUnittypeidBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeBytes(8, getUnittypeBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeBytes(9, getChannelBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeBytes(10, getCorpidBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeBytes(11, getCnhabbreviatedBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeBytes(12, getAdmineridBytes());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeBytes(13, getAdminerBytes());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeBytes(14, getHkCallLetterBytes());
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.writeBytes(15, getUnittimeBytes());
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        output.writeBytes(16, getVehicletimeBytes());
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        output.writeBytes(17, getLonBytes());
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        output.writeBytes(18, getLatBytes());
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        output.writeBytes(19, getCourseBytes());
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        output.writeBytes(20, getSpeedBytes());
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        output.writeBytes(21, getReferencepositionBytes());
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        output.writeBytes(22, getLowerlimitBytes());
      }
      if (((bitField0_ & 0x00400000) == 0x00400000)) {
        output.writeBytes(23, getUpperlimitBytes());
      }
      // Unknown fields go last, after field 23, whatever numbers they carry.
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not computed yet; a valid size is never negative, so -1 cannot be mistaken for a
     * real size.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Sums, for each present field, the tag's varint size plus the length varint plus the byte
     * count. Example: field 1 holding "ab" costs 1 + 1 + 2 = 4 bytes; field 16 holding "abc" costs
     * 2 + 1 + 3 = 6, because tag 130 needs two bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getUnitidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getCallLetterBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getNumberPlateBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(4, getVehicleidBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, getVehicleUseIdBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(6, getModeidBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(7, getUnittypeidBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(8, getUnittypeBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(9, getChannelBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(10, getCorpidBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(11, getCnhabbreviatedBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(12, getAdmineridBytes());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(13, getAdminerBytes());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(14, getHkCallLetterBytes());
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(15, getUnittimeBytes());
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(16, getVehicletimeBytes());
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(17, getLonBytes());
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(18, getLatBytes());
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(19, getCourseBytes());
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(20, getSpeedBytes());
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(21, getReferencepositionBytes());
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(22, getLowerlimitBytes());
      }
      if (((bitField0_ & 0x00400000) == 0x00400000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(23, getUpperlimitBytes());
      }
      // Unknown fields are counted last, matching the order in writeTo, and the total is then
      // cached.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Java serialization is handed to the superclass's replacement object instead of this class's
     * own fields.
     */
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * ByteString input; throws InvalidProtocolBufferException on malformed bytes or when any of
     * the ten fields isInitialized checks is missing.
     */
    public static BaseInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static BaseInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Same as the ByteString form, for a byte array holding exactly one message with no length
     * prefix.
     */
    public static BaseInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static BaseInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one message, so it cannot be used for several messages in a
     * row on one stream.
     */
    public static BaseInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static BaseInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then only that many bytes, so messages written one after
     * another can be read in turn; returns null when the stream is already at its end.
     */
    public static BaseInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static BaseInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * For callers that already hold a CodedInputStream; reading stops at tag 0, meaning the end of
     * that input.
     */
    public static BaseInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static BaseInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Starts with every field "" and every bit clear.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the prototype's present fields and its unknown fields into a fresh builder.
     */
    public static Builder newBuilder(com.ixnomex.buff.BaseInfoBuff.BaseInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Changes to the returned builder never affect this message; buildPartial always creates a new
     * instance.
     */
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Builder attached to a parent; the onChanged calls in every setter notify that parent.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of BaseInfo with its own presence mask and field objects. Setters set a
     * bit, clear methods unset it, and build or buildPartial snapshot the current state into a new
     * message. The builder can be reused after building, because later changes only reassign its
     * own fields.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements com.ixnomex.buff.BaseInfoBuff.BaseInfoOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.ixnomex.buff.BaseInfoBuff.internal_static_com_ixnomex_buff_BaseInfo_descriptor;
      }

      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.ixnomex.buff.BaseInfoBuff.internal_static_com_ixnomex_buff_BaseInfo_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.ixnomex.buff.BaseInfoBuff.BaseInfo.class, com.ixnomex.buff.BaseInfoBuff.BaseInfo.Builder.class);
      }

      /**
       * Standalone builder with no parent; create and newBuilder use this one.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.ixnomex.buff.BaseInfoBuff.BaseInfo.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets each field to "" and clears its bit, after the superclass has dropped the unknown
       * fields; afterwards isInitialized is false until the ten checked fields are set again.
       */
      public Builder clear() {
        super.clear();
        unitid_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        callLetter_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        numberPlate_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        vehicleid_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        vehicleUseId_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        modeid_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        unittypeid_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        unittype_ = "";
        bitField0_ = (bitField0_ & ~0x00000080);
        channel_ = "";
        bitField0_ = (bitField0_ & ~0x00000100);
        corpid_ = "";
        bitField0_ = (bitField0_ & ~0x00000200);
        cnhabbreviated_ = "";
        bitField0_ = (bitField0_ & ~0x00000400);
        adminerid_ = "";
        bitField0_ = (bitField0_ & ~0x00000800);
        adminer_ = "";
        bitField0_ = (bitField0_ & ~0x00001000);
        hkCallLetter_ = "";
        bitField0_ = (bitField0_ & ~0x00002000);
        unittime_ = "";
        bitField0_ = (bitField0_ & ~0x00004000);
        vehicletime_ = "";
        bitField0_ = (bitField0_ & ~0x00008000);
        lon_ = "";
        bitField0_ = (bitField0_ & ~0x00010000);
        lat_ = "";
        bitField0_ = (bitField0_ & ~0x00020000);
        course_ = "";
        bitField0_ = (bitField0_ & ~0x00040000);
        speed_ = "";
        bitField0_ = (bitField0_ & ~0x00080000);
        referenceposition_ = "";
        bitField0_ = (bitField0_ & ~0x00100000);
        lowerlimit_ = "";
        bitField0_ = (bitField0_ & ~0x00200000);
        upperlimit_ = "";
        bitField0_ = (bitField0_ & ~0x00400000);
        return this;
      }

      /**
       * Goes through buildPartial, so it works even while required fields are missing; the copy
       * shares the current String or ByteString objects.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.ixnomex.buff.BaseInfoBuff.internal_static_com_ixnomex_buff_BaseInfo_descriptor;
      }

      public com.ixnomex.buff.BaseInfoBuff.BaseInfo getDefaultInstanceForType() {
        return com.ixnomex.buff.BaseInfoBuff.BaseInfo.getDefaultInstance();
      }

      /**
       * Throws UninitializedMessageException when isInitialized on the result is false; use
       * buildPartial to get the message anyway.
       */
      public com.ixnomex.buff.BaseInfoBuff.BaseInfo build() {
        com.ixnomex.buff.BaseInfoBuff.BaseInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies every field value whether its bit is set or not, but sets only the bits that were
       * set, so the result reports exactly the builder's presence. Example: a builder mask of 0x5
       * produces a message where only fields 1 and 3 are present.
       */
      public com.ixnomex.buff.BaseInfoBuff.BaseInfo buildPartial() {
        // The constructor takes the unknown fields from this builder; the known fields are
        // assigned below.
        com.ixnomex.buff.BaseInfoBuff.BaseInfo result = new com.ixnomex.buff.BaseInfoBuff.BaseInfo(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.unitid_ = unitid_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.callLetter_ = callLetter_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.numberPlate_ = numberPlate_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.vehicleid_ = vehicleid_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.vehicleUseId_ = vehicleUseId_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.modeid_ = modeid_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.unittypeid_ = unittypeid_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.unittype_ = unittype_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.channel_ = channel_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.corpid_ = corpid_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.cnhabbreviated_ = cnhabbreviated_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000800;
        }
        result.adminerid_ = adminerid_;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.adminer_ = adminer_;
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
          to_bitField0_ |= 0x00002000;
        }
        result.hkCallLetter_ = hkCallLetter_;
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
          to_bitField0_ |= 0x00004000;
        }
        result.unittime_ = unittime_;
        if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
          to_bitField0_ |= 0x00008000;
        }
        result.vehicletime_ = vehicletime_;
        if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
          to_bitField0_ |= 0x00010000;
        }
        result.lon_ = lon_;
        if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
          to_bitField0_ |= 0x00020000;
        }
        result.lat_ = lat_;
        if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
          to_bitField0_ |= 0x00040000;
        }
        result.course_ = course_;
        if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
          to_bitField0_ |= 0x00080000;
        }
        result.speed_ = speed_;
        if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
          to_bitField0_ |= 0x00100000;
        }
        result.referenceposition_ = referenceposition_;
        if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
          to_bitField0_ |= 0x00200000;
        }
        result.lowerlimit_ = lowerlimit_;
        if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
          to_bitField0_ |= 0x00400000;
        }
        result.upperlimit_ = upperlimit_;
        // The mask is assigned once at the end, after all values are in place.
        result.bitField0_ = to_bitField0_;
        // Tells the superclass that a message has been built from this builder's current state.
        onBuilt();
        return result;
      }

      /**
       * A BaseInfo takes the fast path below; any other message is merged by the superclass by
       * matching descriptor fields.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.ixnomex.buff.BaseInfoBuff.BaseInfo) {
          return mergeFrom((com.ixnomex.buff.BaseInfoBuff.BaseInfo)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Overwrites only the fields present in other and leaves the rest as they are. Example: a
       * builder holding field 1 "a" and field 2 "b", merged with a message that has only field 2
       * "c", ends with field 1 "a" and field 2 "c".
       */
      public Builder mergeFrom(com.ixnomex.buff.BaseInfoBuff.BaseInfo other) {
        if (other == com.ixnomex.buff.BaseInfoBuff.BaseInfo.getDefaultInstance()) return this;
        if (other.hasUnitid()) {
          bitField0_ |= 0x00000001;
          // Copies the stored object as is, String or ByteString, without converting it; both
          // types are immutable, so sharing them between builder and message is fine.
          unitid_ = other.unitid_;
          onChanged();
        }
        if (other.hasCallLetter()) {
          bitField0_ |= 0x00000002;
          callLetter_ = other.callLetter_;
          onChanged();
        }
        if (other.hasNumberPlate()) {
          bitField0_ |= 0x00000004;
          numberPlate_ = other.numberPlate_;
          onChanged();
        }
        if (other.hasVehicleid()) {
          bitField0_ |= 0x00000008;
          vehicleid_ = other.vehicleid_;
          onChanged();
        }
        if (other.hasVehicleUseId()) {
          bitField0_ |= 0x00000010;
          vehicleUseId_ = other.vehicleUseId_;
          onChanged();
        }
        if (other.hasModeid()) {
          bitField0_ |= 0x00000020;
          modeid_ = other.modeid_;
          onChanged();
        }
        if (other.hasUnittypeid()) {
          bitField0_ |= 0x00000040;
          unittypeid_ = other.unittypeid_;
          onChanged();
        }
        if (other.hasUnittype()) {
          bitField0_ |= 0x00000080;
          unittype_ = other.unittype_;
          onChanged();
        }
        if (other.hasChannel()) {
          bitField0_ |= 0x00000100;
          channel_ = other.channel_;
          onChanged();
        }
        if (other.hasCorpid()) {
          bitField0_ |= 0x00000200;
          corpid_ = other.corpid_;
          onChanged();
        }
        if (other.hasCnhabbreviated()) {
          bitField0_ |= 0x00000400;
          cnhabbreviated_ = other.cnhabbreviated_;
          onChanged();
        }
        if (other.hasAdminerid()) {
          bitField0_ |= 0x00000800;
          adminerid_ = other.adminerid_;
          onChanged();
        }
        if (other.hasAdminer()) {
          bitField0_ |= 0x00001000;
          adminer_ = other.adminer_;
          onChanged();
        }
        if (other.hasHkCallLetter()) {
          bitField0_ |= 0x00002000;
          hkCallLetter_ = other.hkCallLetter_;
          onChanged();
        }
        if (other.hasUnittime()) {
          bitField0_ |= 0x00004000;
          unittime_ = other.unittime_;
          onChanged();
        }
        if (other.hasVehicletime()) {
          bitField0_ |= 0x00008000;
          vehicletime_ = other.vehicletime_;
          onChanged();
        }
        if (other.hasLon()) {
          bitField0_ |= 0x00010000;
          lon_ = other.lon_;
          onChanged();
        }
        if (other.hasLat()) {
          bitField0_ |= 0x00020000;
          lat_ = other.lat_;
          onChanged();
        }
        if (other.hasCourse()) {
          bitField0_ |= 0x00040000;
          course_ = other.course_;
          onChanged();
        }
        if (other.hasSpeed()) {
          bitField0_ |= 0x00080000;
          speed_ = other.speed_;
          onChanged();
        }
        if (other.hasReferenceposition()) {
          bitField0_ |= 0x00100000;
          referenceposition_ = other.referenceposition_;
          onChanged();
        }
        if (other.hasLowerlimit()) {
          bitField0_ |= 0x00200000;
          lowerlimit_ = other.lowerlimit_;
          onChanged();
        }
        if (other.hasUpperlimit()) {
          bitField0_ |= 0x00400000;
          upperlimit_ = other.upperlimit_;
          onChanged();
        }
        // Unknown fields from other are combined with any already held, not put in their place.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Checks the same ten fields as BaseInfo.isInitialized but keeps no memo, because the
       * builder's bits can change between calls.
       */
      public final boolean isInitialized() {
        if (!hasUnitid()) {
          
          return false;
        }
        if (!hasCallLetter()) {
          
          return false;
        }
        if (!hasVehicleid()) {
          
          return false;
        }
        if (!hasModeid()) {
          
          return false;
        }
        if (!hasUnittypeid()) {
          
          return false;
        }
        if (!hasUnittype()) {
          
          return false;
        }
        if (!hasLon()) {
          
          return false;
        }
        if (!hasLat()) {
          
          return false;
        }
        if (!hasCourse()) {
          
          return false;
        }
        if (!hasSpeed()) {
          
          return false;
        }
        return true;
      }

      /**
       * Parses a complete message and merges it in. If parsing fails, the fields read before the
       * error are still merged in the finally block before the exception propagates, so the
       * builder can be left partly updated.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.ixnomex.buff.BaseInfoBuff.BaseInfo parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The partial message attached by the stream constructor's catch blocks is recovered
          // here, so the finally block has something to merge.
          parsedMessage = (com.ixnomex.buff.BaseInfoBuff.BaseInfo) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * The builder's own presence mask, with the same bit layout as BaseInfo.bitField0_.
       */
      private int bitField0_;

      /**
       * Starts as "" with its bit clear, matching the default instance.
       */
      private java.lang.Object unitid_ = "";
      public boolean hasUnitid() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Unlike the message getter, caches the decoded String even when the bytes are not valid
       * UTF-8, so after this call getUnitidBytes returns the re-encoded text rather than the bytes
       * originally set.
       */
      public String getUnitid() {
        java.lang.Object ref = unitid_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          unitid_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getUnitidBytes() {
        java.lang.Object ref = unitid_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          unitid_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Rejects null with NullPointerException before touching any state, so a failed call leaves
       * the bit and value unchanged; the empty string is accepted and still marks the field
       * present.
       */
      public Builder setUnitid(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        unitid_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the bit and restores "", the default instance's value; if field 1 is now absent,
       * build throws until it is set again.
       */
      public Builder clearUnitid() {
        bitField0_ = (bitField0_ & ~0x00000001);
        unitid_ = getDefaultInstance().getUnitid();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes without checking UTF-8, so invalid bytes are written unchanged by writeTo
       * and only show up when a getter decodes them.
       */
      public Builder setUnitidBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        unitid_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 2 in the builder, bit 0x2; build needs it set.
       */
      private java.lang.Object callLetter_ = "";
      public boolean hasCallLetter() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getCallLetter() {
        java.lang.Object ref = callLetter_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          callLetter_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getCallLetterBytes() {
        java.lang.Object ref = callLetter_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          callLetter_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setCallLetter(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        callLetter_ = value;
        onChanged();
        return this;
      }
      public Builder clearCallLetter() {
        bitField0_ = (bitField0_ & ~0x00000002);
        callLetter_ = getDefaultInstance().getCallLetter();
        onChanged();
        return this;
      }
      public Builder setCallLetterBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        callLetter_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 3 in the builder, bit 0x4; build succeeds without it.
       */
      private java.lang.Object numberPlate_ = "";
      public boolean hasNumberPlate() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getNumberPlate() {
        java.lang.Object ref = numberPlate_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          numberPlate_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getNumberPlateBytes() {
        java.lang.Object ref = numberPlate_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          numberPlate_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setNumberPlate(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        numberPlate_ = value;
        onChanged();
        return this;
      }
      public Builder clearNumberPlate() {
        bitField0_ = (bitField0_ & ~0x00000004);
        numberPlate_ = getDefaultInstance().getNumberPlate();
        onChanged();
        return this;
      }
      public Builder setNumberPlateBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        numberPlate_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 4 in the builder, bit 0x8; build needs it set.
       */
      private java.lang.Object vehicleid_ = "";
      public boolean hasVehicleid() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public String getVehicleid() {
        java.lang.Object ref = vehicleid_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          vehicleid_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getVehicleidBytes() {
        java.lang.Object ref = vehicleid_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          vehicleid_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setVehicleid(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        vehicleid_ = value;
        onChanged();
        return this;
      }
      public Builder clearVehicleid() {
        bitField0_ = (bitField0_ & ~0x00000008);
        vehicleid_ = getDefaultInstance().getVehicleid();
        onChanged();
        return this;
      }
      public Builder setVehicleidBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        vehicleid_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 5 in the builder, bit 0x10; build succeeds without it.
       */
      private java.lang.Object vehicleUseId_ = "";
      public boolean hasVehicleUseId() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getVehicleUseId() {
        java.lang.Object ref = vehicleUseId_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          vehicleUseId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getVehicleUseIdBytes() {
        java.lang.Object ref = vehicleUseId_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          vehicleUseId_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setVehicleUseId(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        vehicleUseId_ = value;
        onChanged();
        return this;
      }
      public Builder clearVehicleUseId() {
        bitField0_ = (bitField0_ & ~0x00000010);
        vehicleUseId_ = getDefaultInstance().getVehicleUseId();
        onChanged();
        return this;
      }
      public Builder setVehicleUseIdBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        vehicleUseId_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 6 in the builder, bit 0x20; build needs it set.
       */
      private java.lang.Object modeid_ = "";
      public boolean hasModeid() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public String getModeid() {
        java.lang.Object ref = modeid_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          modeid_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getModeidBytes() {
        java.lang.Object ref = modeid_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          modeid_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setModeid(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        modeid_ = value;
        onChanged();
        return this;
      }
      public Builder clearModeid() {
        bitField0_ = (bitField0_ & ~0x00000020);
        modeid_ = getDefaultInstance().getModeid();
        onChanged();
        return this;
      }
      public Builder setModeidBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        modeid_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 7 in the builder, bit 0x40; build needs it set.
       */
      private java.lang.Object unittypeid_ = "";
      public boolean hasUnittypeid() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public String getUnittypeid() {
        java.lang.Object ref = unittypeid_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          unittypeid_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getUnittypeidBytes() {
        java.lang.Object ref = unittypeid_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          unittypeid_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setUnittypeid(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        unittypeid_ = value;
        onChanged();
        return this;
      }
      public Builder clearUnittypeid() {
        bitField0_ = (bitField0_ & ~0x00000040);
        unittypeid_ = getDefaultInstance().getUnittypeid();
        onChanged();
        return this;
      }
      public Builder setUnittypeidBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        unittypeid_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 8 in the builder, bit 0x80; build needs it set.
       */
      private java.lang.Object unittype_ = "";
      public boolean hasUnittype() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public String getUnittype() {
        java.lang.Object ref = unittype_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          unittype_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getUnittypeBytes() {
        java.lang.Object ref = unittype_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          unittype_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setUnittype(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        unittype_ = value;
        onChanged();
        return this;
      }
      public Builder clearUnittype() {
        bitField0_ = (bitField0_ & ~0x00000080);
        unittype_ = getDefaultInstance().getUnittype();
        onChanged();
        return this;
      }
      public Builder setUnittypeBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        unittype_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 9 in the builder, bit 0x100; build succeeds without it.
       */
      private java.lang.Object channel_ = "";
      public boolean hasChannel() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public String getChannel() {
        java.lang.Object ref = channel_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          channel_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getChannelBytes() {
        java.lang.Object ref = channel_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          channel_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setChannel(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
        channel_ = value;
        onChanged();
        return this;
      }
      public Builder clearChannel() {
        bitField0_ = (bitField0_ & ~0x00000100);
        channel_ = getDefaultInstance().getChannel();
        onChanged();
        return this;
      }
      public Builder setChannelBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
        channel_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 10 in the builder, bit 0x200; build succeeds without it.
       */
      private java.lang.Object corpid_ = "";
      public boolean hasCorpid() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public String getCorpid() {
        java.lang.Object ref = corpid_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          corpid_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getCorpidBytes() {
        java.lang.Object ref = corpid_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          corpid_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setCorpid(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000200;
        corpid_ = value;
        onChanged();
        return this;
      }
      public Builder clearCorpid() {
        bitField0_ = (bitField0_ & ~0x00000200);
        corpid_ = getDefaultInstance().getCorpid();
        onChanged();
        return this;
      }
      public Builder setCorpidBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000200;
        corpid_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 11 in the builder, bit 0x400; build succeeds without it.
       */
      private java.lang.Object cnhabbreviated_ = "";
      public boolean hasCnhabbreviated() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      public String getCnhabbreviated() {
        java.lang.Object ref = cnhabbreviated_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          cnhabbreviated_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getCnhabbreviatedBytes() {
        java.lang.Object ref = cnhabbreviated_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          cnhabbreviated_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setCnhabbreviated(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000400;
        cnhabbreviated_ = value;
        onChanged();
        return this;
      }
      public Builder clearCnhabbreviated() {
        bitField0_ = (bitField0_ & ~0x00000400);
        cnhabbreviated_ = getDefaultInstance().getCnhabbreviated();
        onChanged();
        return this;
      }
      public Builder setCnhabbreviatedBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000400;
        cnhabbreviated_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 12 in the builder, bit 0x800; build succeeds without it.
       */
      private java.lang.Object adminerid_ = "";
      public boolean hasAdminerid() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      public String getAdminerid() {
        java.lang.Object ref = adminerid_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          adminerid_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getAdmineridBytes() {
        java.lang.Object ref = adminerid_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          adminerid_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setAdminerid(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000800;
        adminerid_ = value;
        onChanged();
        return this;
      }
      public Builder clearAdminerid() {
        bitField0_ = (bitField0_ & ~0x00000800);
        adminerid_ = getDefaultInstance().getAdminerid();
        onChanged();
        return this;
      }
      public Builder setAdmineridBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000800;
        adminerid_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 13 in the builder, bit 0x1000; build succeeds without it.
       */
      private java.lang.Object adminer_ = "";
      public boolean hasAdminer() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      public String getAdminer() {
        java.lang.Object ref = adminer_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          adminer_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getAdminerBytes() {
        java.lang.Object ref = adminer_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          adminer_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setAdminer(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00001000;
        adminer_ = value;
        onChanged();
        return this;
      }
      public Builder clearAdminer() {
        bitField0_ = (bitField0_ & ~0x00001000);
        adminer_ = getDefaultInstance().getAdminer();
        onChanged();
        return this;
      }
      public Builder setAdminerBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00001000;
        adminer_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 14 in the builder, bit 0x2000; build succeeds without it.
       */
      private java.lang.Object hkCallLetter_ = "";
      public boolean hasHkCallLetter() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      public String getHkCallLetter() {
        java.lang.Object ref = hkCallLetter_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          hkCallLetter_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getHkCallLetterBytes() {
        java.lang.Object ref = hkCallLetter_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          hkCallLetter_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setHkCallLetter(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00002000;
        hkCallLetter_ = value;
        onChanged();
        return this;
      }
      public Builder clearHkCallLetter() {
        bitField0_ = (bitField0_ & ~0x00002000);
        hkCallLetter_ = getDefaultInstance().getHkCallLetter();
        onChanged();
        return this;
      }
      public Builder setHkCallLetterBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00002000;
        hkCallLetter_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 15 in the builder, bit 0x4000; build succeeds without it.
       */
      private java.lang.Object unittime_ = "";
      public boolean hasUnittime() {
        return ((bitField0_ & 0x00004000) == 0x00004000);
      }
      public String getUnittime() {
        java.lang.Object ref = unittime_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          unittime_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getUnittimeBytes() {
        java.lang.Object ref = unittime_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          unittime_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setUnittime(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00004000;
        unittime_ = value;
        onChanged();
        return this;
      }
      public Builder clearUnittime() {
        bitField0_ = (bitField0_ & ~0x00004000);
        unittime_ = getDefaultInstance().getUnittime();
        onChanged();
        return this;
      }
      public Builder setUnittimeBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00004000;
        unittime_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 16 in the builder, bit 0x8000; build succeeds without it.
       */
      private java.lang.Object vehicletime_ = "";
      public boolean hasVehicletime() {
        return ((bitField0_ & 0x00008000) == 0x00008000);
      }
      public String getVehicletime() {
        java.lang.Object ref = vehicletime_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          vehicletime_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getVehicletimeBytes() {
        java.lang.Object ref = vehicletime_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          vehicletime_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setVehicletime(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00008000;
        vehicletime_ = value;
        onChanged();
        return this;
      }
      public Builder clearVehicletime() {
        bitField0_ = (bitField0_ & ~0x00008000);
        vehicletime_ = getDefaultInstance().getVehicletime();
        onChanged();
        return this;
      }
      public Builder setVehicletimeBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00008000;
        vehicletime_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 17 in the builder, bit 0x10000; build needs it set. setLon takes any string, so the
       * value is not parsed or range-checked.
       */
      private java.lang.Object lon_ = "";
      public boolean hasLon() {
        return ((bitField0_ & 0x00010000) == 0x00010000);
      }
      public String getLon() {
        java.lang.Object ref = lon_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          lon_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getLonBytes() {
        java.lang.Object ref = lon_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          lon_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setLon(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00010000;
        lon_ = value;
        onChanged();
        return this;
      }
      public Builder clearLon() {
        bitField0_ = (bitField0_ & ~0x00010000);
        lon_ = getDefaultInstance().getLon();
        onChanged();
        return this;
      }
      public Builder setLonBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00010000;
        lon_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 18 in the builder, bit 0x20000; build needs it set and, like field 17, accepts any
       * text.
       */
      private java.lang.Object lat_ = "";
      public boolean hasLat() {
        return ((bitField0_ & 0x00020000) == 0x00020000);
      }
      public String getLat() {
        java.lang.Object ref = lat_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          lat_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getLatBytes() {
        java.lang.Object ref = lat_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          lat_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setLat(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00020000;
        lat_ = value;
        onChanged();
        return this;
      }
      public Builder clearLat() {
        bitField0_ = (bitField0_ & ~0x00020000);
        lat_ = getDefaultInstance().getLat();
        onChanged();
        return this;
      }
      public Builder setLatBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00020000;
        lat_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 19 in the builder, bit 0x40000; build needs it set.
       */
      private java.lang.Object course_ = "";
      public boolean hasCourse() {
        return ((bitField0_ & 0x00040000) == 0x00040000);
      }
      public String getCourse() {
        java.lang.Object ref = course_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          course_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getCourseBytes() {
        java.lang.Object ref = course_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          course_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setCourse(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00040000;
        course_ = value;
        onChanged();
        return this;
      }
      public Builder clearCourse() {
        bitField0_ = (bitField0_ & ~0x00040000);
        course_ = getDefaultInstance().getCourse();
        onChanged();
        return this;
      }
      public Builder setCourseBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00040000;
        course_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 20 in the builder, bit 0x80000; build needs it set.
       */
      private java.lang.Object speed_ = "";
      public boolean hasSpeed() {
        return ((bitField0_ & 0x00080000) == 0x00080000);
      }
      public String getSpeed() {
        java.lang.Object ref = speed_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          speed_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getSpeedBytes() {
        java.lang.Object ref = speed_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          speed_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setSpeed(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00080000;
        speed_ = value;
        onChanged();
        return this;
      }
      public Builder clearSpeed() {
        bitField0_ = (bitField0_ & ~0x00080000);
        speed_ = getDefaultInstance().getSpeed();
        onChanged();
        return this;
      }
      public Builder setSpeedBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00080000;
        speed_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 21 in the builder, bit 0x100000; build succeeds without it.
       */
      private java.lang.Object referenceposition_ = "";
      public boolean hasReferenceposition() {
        return ((bitField0_ & 0x00100000) == 0x00100000);
      }
      public String getReferenceposition() {
        java.lang.Object ref = referenceposition_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          referenceposition_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getReferencepositionBytes() {
        java.lang.Object ref = referenceposition_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          referenceposition_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setReferenceposition(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00100000;
        referenceposition_ = value;
        onChanged();
        return this;
      }
      public Builder clearReferenceposition() {
        bitField0_ = (bitField0_ & ~0x00100000);
        referenceposition_ = getDefaultInstance().getReferenceposition();
        onChanged();
        return this;
      }
      public Builder setReferencepositionBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00100000;
        referenceposition_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 22 in the builder, bit 0x200000; build succeeds without it.
       */
      private java.lang.Object lowerlimit_ = "";
      public boolean hasLowerlimit() {
        return ((bitField0_ & 0x00200000) == 0x00200000);
      }
      public String getLowerlimit() {
        java.lang.Object ref = lowerlimit_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          lowerlimit_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getLowerlimitBytes() {
        java.lang.Object ref = lowerlimit_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          lowerlimit_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setLowerlimit(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00200000;
        lowerlimit_ = value;
        onChanged();
        return this;
      }
      public Builder clearLowerlimit() {
        bitField0_ = (bitField0_ & ~0x00200000);
        lowerlimit_ = getDefaultInstance().getLowerlimit();
        onChanged();
        return this;
      }
      public Builder setLowerlimitBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00200000;
        lowerlimit_ = value;
        onChanged();
        return this;
      }

      /**
       * Field 23 in the builder, bit 0x400000; build succeeds without it.
       */
      private java.lang.Object upperlimit_ = "";
      public boolean hasUpperlimit() {
        return ((bitField0_ & 0x00400000) == 0x00400000);
      }
      public String getUpperlimit() {
        java.lang.Object ref = upperlimit_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          upperlimit_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getUpperlimitBytes() {
        java.lang.Object ref = upperlimit_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          upperlimit_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setUpperlimit(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00400000;
        upperlimit_ = value;
        onChanged();
        return this;
      }
      public Builder clearUpperlimit() {
        bitField0_ = (bitField0_ & ~0x00400000);
        upperlimit_ = getDefaultInstance().getUpperlimit();
        onChanged();
        return this;
      }
      public Builder setUpperlimitBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00400000;
        upperlimit_ = value;
        onChanged();
        return this;
      }
    }

  }

  /**
   * Set once by the assigner in the static initializer; BaseInfo.getDescriptor and both
   * getDescriptorForType methods return it.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_ixnomex_buff_BaseInfo_descriptor;
  /**
   * Maps the accessor names listed in the static block to BaseInfo's methods; it is bound lazily
   * the first time internalGetFieldAccessorTable calls ensureFieldAccessorsInitialized.
   */
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_ixnomex_buff_BaseInfo_fieldAccessorTable;

  /**
   * File-level descriptor, available once the static initializer has finished.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized description of the message that the library parses at class load time. The field
    // numbers and names it carries must agree with the parse switch, the *_FIELD_NUMBER constants
    // and the accessor names below, or reflection and the direct accessors will disagree about the
    // message.
    String[] descriptorData = {
      "\n\022BaseInfoBuff.proto\022\020com.ixnomex.buf" +
      "f\"\276\003\n\010BaseInfo\022\016\n\006unitid\030\001 \002(\t\022\023\n\013call" +
      "_letter\030\002 \002(\t\022\024\n\014number_plate\030\003 \001(\t\022\021\n" +
      "\tvehicleid\030\004 \002(\t\022\026\n\016vehicle_use_id\030\005 \001(" +
      "\t\022\016\n\006modeid\030\006 \002(\t\022\022\n\nunittypeid\030\007 \002(\t\022" +
      "\020\n\010unittype\030\010 \002(\t\022\017\n\007channel\030\t \001(\t\022\016\n\006c" +
      "orpid\030\n \001(\t\022\026\n\016cnhabbreviated\030\013 \001(\t\022\021\n\t" +
      "adminerid\030\014 \001(\t\022\017\n\007adminer\030\r \001(\t\022\026\n\016hk_c" +
      "all_letter\030\016 \001(\t\022\020\n\010unittime\030\017 \001(\t\022\023\n\013ve" +
      "hicletime\030\020 \001(\t\022\013\n\003lon\030\021 \002(\t\022\013\n\003lat\030\022 \002" +
      "(\t\022\016\n\006course\030\023 \002(\t\022\r\n\005speed\030\024 \002(\t\022\031\n\021re" +
      "ferenceposition\030\025 \001(\t\022\022\n\nlowerlimit\030\026 \001" +
      "(\t\022\022\n\nupperlimit\030\027 \001(\tB \n\020com.ixnomex" +
      ".buffB\014BaseInfoBuff"
    };
    // The library calls this back with the built file descriptor; it is the only place the static
    // descriptor fields are assigned.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          // Index 0 picks the first message type in the file, the only type this class reads.
          internal_static_com_ixnomex_buff_BaseInfo_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // Names are listed in field-number order; each name X is resolved to getX, hasX and setX
          // on the message and builder.
          internal_static_com_ixnomex_buff_BaseInfo_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_ixnomex_buff_BaseInfo_descriptor,
              new String[] { "Unitid", "CallLetter", "NumberPlate", "Vehicleid", "VehicleUseId", "Modeid", "Unittypeid", "Unittype", "Channel", "Corpid", "Cnhabbreviated", "Adminerid", "Adminer", "HkCallLetter", "Unittime", "Vehicletime", "Lon", "Lat", "Course", "Speed", "Referenceposition", "Lowerlimit", "Upperlimit", });
          // Returning null means no extensions are registered for this file.
          return null;
        }
      };
    // The empty array means the description depends on no other descriptor files; building it runs
    // the assigner above.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
  }
}
