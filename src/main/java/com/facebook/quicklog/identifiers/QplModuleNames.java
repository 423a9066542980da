/*
 * Decodes a 32-bit marker id into a readable event name by splitting it into a module number and
 * an event number. The module half picks one per-module lookup class, such as EventsEventNames for
 * 6 or DittoEventNames for 313. The event half is passed to that class's getEventName, and its
 * string is returned unchanged. A module number with no case yields UNDEFINED_QPL_MODULE. Nothing
 * is stored between calls, so calls need no setup and no particular order.
 */
package com.facebook.quicklog.identifiers;

/**
 * Final and without fields: the only member is the static lookup, so there is no instance state to
 * prepare before calling it.
 */
public final class QplModuleNames {
    // The upper 16 bits of the marker id select the module, the lower 16 bits the event within it.
    public static String getModuleName(int moduleId) {
        // It has no initial value, and Java's definite-assignment check accepts the final return
        // only because every case and the default assign it. A new case that forgets the
        // assignment therefore fails to compile instead of returning a stale value.
        String moduleName;
        // The arithmetic shift keeps the sign, and the short cast then keeps only what were bits
        // 16 to 31 of the id, read as signed. For 393225 (0x00060009) this gives 6. Any negative
        // id, such as -1 or 0x80060009, gives a negative module number that no case matches, so
        // the default answers. Case labels must fit in a short, so a module above 32767 could not
        // be added as a label here.
        switch ((short)(moduleId >> 16)) {
            // Module 3 is the lowest label, so every non-negative id below 196608 (3 × 65536),
            // meaning module numbers 0 to 2, goes to the default.
            case 3: {
                // The mask keeps the low 16 bits as 0 to 65535. The short cast then turns 32768 to
                // 65535 into -32768 to -1 before the value widens back to int for the call. So the
                // lookup class sees a signed number: marker 0x00068000 passes -32768, not 32768.
                moduleName = Module3EventNames.getEventName((short)(moduleId & 65535));
                // Each case ends with break. Without it, control would fall into the next case and
                // overwrite moduleName with that module's lookup, so the string from the wrong
                // table would be returned.
                break;
            }
            // Module 4 has no label, so ids 262144 through 327679 never reach an event table.
            case 5: {
                moduleName = Module5EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 6: {
                // Module 6 goes to EventsEventNames. For example, 393225 = 6 × 65536 + 9, so the
                // call receives 9 and returns EVENTS_DASHBOARD. 393216, whose event half is 0,
                // returns UNDEFINED_QPL_EVENT because that class has no case 0.
                moduleName = EventsEventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 7: {
                // Every call uses the same expression, so keep the mask ahead of the cast when
                // editing one. (short)moduleId & 65535 would hand the table 0 to 65535 instead of
                // the signed -32768 to 32767 that the other cases pass.
                moduleName = Module7EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 8: {
                moduleName = Module8EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 9: {
                moduleName = Module9EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 10: {
                moduleName = Module10EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            // Modules 11 and 12 are skipped, so 720897 (11 × 65536 + 1) returns
            // UNDEFINED_QPL_MODULE without consulting any event table.
            case 13: {
                moduleName = Module13EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 14: {
                moduleName = Module14EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 15: {
                // Module 15 resolves through DrawableHierarchyEventNames: 983042 = 15 × 65536 + 2
                // passes 2 and returns DRAWABLEHIERARCHY_IMAGE_DISPLAY.
                moduleName = DrawableHierarchyEventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 16: {
                moduleName = Module16EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 17: {
                // To build an id for a listed module, multiply the module number by 65536 and add
                // the event number; module 17 with event 1 gives 1114113.
                moduleName = Module17EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 18: {
                moduleName = Module18EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 19: {
                moduleName = Module19EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 20: {
                moduleName = Module20EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 21: {
                moduleName = Module21EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 22: {
                moduleName = Module22EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            // No case exists for 23, so this label follows 22 directly. Labels need not be
            // contiguous or ordered, but each must be unique, and a repeated label is a
            // compile-time error.
            case 24: {
                moduleName = Module24EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 25: {
                moduleName = Module25EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 26: {
                moduleName = Module26EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 27: {
                moduleName = Module27EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 28: {
                moduleName = Module28EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 29: {
                moduleName = Module29EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 30: {
                moduleName = Module30EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            // Modules 31 and 33 are unlisted, so the labels here run 30, 32, 34.
            case 32: {
                moduleName = Module32EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 34: {
                moduleName = Module34EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 35: {
                moduleName = Module35EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 36: {
                moduleName = Module36EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 37: {
                moduleName = Module37EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 38: {
                moduleName = Module38EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 39: {
                moduleName = Module39EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 40: {
                moduleName = Module40EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 44: {
                // Modules 41 to 43 have no label and default.
                moduleName = Module44EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 46: {
                moduleName = Module46EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 47: {
                moduleName = Module47EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 48: {
                moduleName = Module48EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 49: {
                moduleName = Module49EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 51: {
                // Modules 50 and 52 are not listed. An id in those modules gets
                // UNDEFINED_QPL_MODULE even if its low half matches an event that some table
                // knows.
                moduleName = Module51EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 53: {
                moduleName = Module53EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 54: {
                moduleName = Module54EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 55: {
                moduleName = Module55EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 56: {
                moduleName = Module56EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 57: {
                moduleName = Module57EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 59: {
                // Module 59 goes to FacerecEventNames: 3866628 = 59 × 65536 + 4 passes 4 and
                // returns FACEREC_FRAME_DETECTION_PERF_MARKER_NAME.
                moduleName = FacerecEventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 61: {
                moduleName = Module61EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 62: {
                moduleName = Module62EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 63: {
                moduleName = Module63EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 64: {
                moduleName = Module64EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 66: {
                moduleName = Module66EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 67: {
                moduleName = Module67EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 68: {
                moduleName = Module68EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 69: {
                moduleName = Module69EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 71: {
                moduleName = Module71EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 74: {
                moduleName = Module74EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 75: {
                moduleName = Module75EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 76: {
                moduleName = Module76EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 77: {
                moduleName = Module77EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 78: {
                moduleName = Module78EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 79: {
                moduleName = Module79EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 83: {
                // Modules 80 to 82 are missing, so ids 5242880 through 5439487 default.
                moduleName = Module83EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 84: {
                moduleName = Module84EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 87: {
                moduleName = Module87EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 88: {
                moduleName = Module88EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 89: {
                moduleName = Module89EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 90: {
                moduleName = Module90EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 91: {
                moduleName = Module91EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 92: {
                moduleName = Module92EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 93: {
                // Module 93 uses DeepNetworkEventNames, which knows only event 1: 6094849 (93 ×
                // 65536 + 1) returns DEEP_NETWORK_DATA_GENERAL, and 6094850 returns
                // UNDEFINED_QPL_EVENT.
                moduleName = DeepNetworkEventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 95: {
                // Module 94 has no label. Module 95 uses DivebarEventNames, so 6225921 (95 × 65536
                // + 1) returns DIVEBAR_DIVEBAR_SURFACE_LOAD.
                moduleName = DivebarEventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 98: {
                moduleName = Module98EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 99: {
                moduleName = Module99EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 102: {
                // The next label after 102 is 108, so modules 103 to 107 default.
                moduleName = Module102EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 108: {
                moduleName = Module108EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 110: {
                moduleName = Module110EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 112: {
                moduleName = Module112EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 115: {
                moduleName = Module115EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 118: {
                moduleName = Module118EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 119: {
                moduleName = Module119EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 120: {
                moduleName = Module120EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 121: {
                moduleName = Module121EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 122: {
                moduleName = Module122EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 123: {
                moduleName = Module123EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 124: {
                moduleName = Module124EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 125: {
                // Module 125 goes to FbAnalyticsEventNames. 8192002 (125 × 65536 + 2) returns
                // FBANALYTICS_ANRREPORT. 8192001 reaches the table but gets UNDEFINED_QPL_EVENT,
                // not the module sentinel, because the module half matched and only the event half
                // did not.
                moduleName = FbAnalyticsEventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 130: {
                // Modules 126 to 129 sit unlisted between 125 and 130.
                moduleName = Module130EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 131: {
                moduleName = Module131EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 133: {
                moduleName = Module133EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 134: {
                moduleName = Module134EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 136: {
                // Modules 132, 135 and 137 have no case and default.
                moduleName = Module136EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 138: {
                moduleName = Module138EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 139: {
                moduleName = Module139EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 140: {
                moduleName = Module140EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 141: {
                moduleName = Module141EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 144: {
                moduleName = Module144EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 145: {
                moduleName = Module145EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 146: {
                // Module 146 uses DiskConnectionStoreEventNames. 9568265 (146 × 65536 + 9) returns
                // DISK_CONNECTION_STORE_CONSISTENCY_NOTIFICATION, while 9568259, with event half
                // 3, hits that table's default and returns UNDEFINED_QPL_EVENT.
                moduleName = DiskConnectionStoreEventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 147: {
                moduleName = Module147EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 148: {
                moduleName = Module148EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 149: {
                moduleName = Module149EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 151: {
                moduleName = Module151EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 152: {
                moduleName = Module152EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 153: {
                moduleName = Module153EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 156: {
                moduleName = Module156EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 157: {
                moduleName = Module157EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 159: {
                moduleName = Module159EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 161: {
                moduleName = Module161EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 163: {
                moduleName = Module163EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 164: {
                moduleName = Module164EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 169: {
                // Modules 165 to 168 have no label.
                moduleName = Module169EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 172: {
                moduleName = Module172EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 173: {
                moduleName = Module173EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 175: {
                moduleName = Module175EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 177: {
                moduleName = Module177EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 178: {
                moduleName = Module178EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 179: {
                moduleName = Module179EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 181: {
                moduleName = Module181EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 182: {
                moduleName = Module182EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 185: {
                moduleName = Module185EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 187: {
                moduleName = Module187EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 188: {
                moduleName = Module188EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 189: {
                moduleName = Module189EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 191: {
                moduleName = Module191EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 192: {
                moduleName = Module192EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 193: {
                moduleName = Module193EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 194: {
                moduleName = Module194EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 196: {
                moduleName = Module196EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 197: {
                moduleName = Module197EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 198: {
                moduleName = Module198EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 202: {
                moduleName = Module202EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 203: {
                moduleName = Module203EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 204: {
                moduleName = Module204EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 207: {
                moduleName = Module207EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 208: {
                moduleName = Module208EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 209: {
                moduleName = Module209EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 211: {
                moduleName = Module211EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 212: {
                moduleName = Module212EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 216: {
                moduleName = Module216EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 217: {
                moduleName = Module217EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 220: {
                moduleName = Module220EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 222: {
                moduleName = Module222EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 224: {
                moduleName = Module224EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 225: {
                moduleName = Module225EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 226: {
                moduleName = Module226EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 227: {
                // Module 227 goes to FacecastEventNames; 14876677 (227 × 65536 + 5) passes 5 and
                // returns FACECAST_PLUGIN_DETACH.
                moduleName = FacecastEventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 228: {
                moduleName = Module228EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 229: {
                moduleName = Module229EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 230: {
                moduleName = Module230EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 231: {
                moduleName = Module231EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 233: {
                moduleName = Module233EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 234: {
                moduleName = Module234EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 235: {
                moduleName = Module235EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 236: {
                moduleName = Module236EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 238: {
                moduleName = Module238EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 242: {
                moduleName = Module242EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 244: {
                moduleName = Module244EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 245: {
                moduleName = Module245EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 248: {
                // Modules 246 and 247 are unlisted and default.
                moduleName = Module248EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 249: {
                moduleName = Module249EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 250: {
                moduleName = Module250EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 251: {
                moduleName = Module251EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 254: {
                moduleName = Module254EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 255: {
                moduleName = Module255EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 257: {
                // Module 256 is skipped before 257, and 258 and 259 before 260.
                moduleName = Module257EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 260: {
                moduleName = Module260EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 262: {
                moduleName = Module262EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 263: {
                moduleName = Module263EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 264: {
                moduleName = Module264EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 265: {
                moduleName = Module265EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 266: {
                moduleName = Module266EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 268: {
                moduleName = Module268EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 269: {
                moduleName = Module269EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 270: {
                moduleName = Module270EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 271: {
                moduleName = Module271EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 272: {
                moduleName = Module272EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 273: {
                moduleName = Module273EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 274: {
                moduleName = Module274EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 275: {
                // Module 275 goes to EntryPointsEventNames: 18022401 (275 × 65536 + 1) returns
                // ENTRYPOINTS_LOGGING_MESSENGER_LOGGING_ENTRYPOINTS, and any other event half
                // returns UNDEFINED_QPL_EVENT.
                moduleName = EntryPointsEventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 276: {
                moduleName = Module276EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 277: {
                moduleName = Module277EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 279: {
                moduleName = Module279EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            // Modules 280 to 289 have no case, so every id from 18350080 to 19005439 goes straight
            // to the default.
            case 290: {
                moduleName = Module290EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 291: {
                moduleName = Module291EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 292: {
                moduleName = Module292EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 293: {
                moduleName = Module293EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 294: {
                moduleName = Module294EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 295: {
                moduleName = Module295EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 296: {
                moduleName = Module296EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 299: {
                // Modules 297 and 298 have no label.
                moduleName = Module299EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 300: {
                moduleName = Module300EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 301: {
                moduleName = Module301EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 302: {
                moduleName = Module302EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 304: {
                moduleName = Module304EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 306: {
                moduleName = Module306EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 309: {
                moduleName = Module309EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 312: {
                moduleName = Module312EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 313: {
                // Module 313 goes to DittoEventNames: 20512770 (313 × 65536 + 2) passes 2 and
                // returns DITTO_ACCOUNT_SWITCH.
                moduleName = DittoEventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 314: {
                moduleName = Module314EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            case 315: {
                // 315 is the highest label. Any module from 316 up, such as id 20709376 (316 ×
                // 65536), skips every event table.
                moduleName = Module315EventNames.getEventName((short)(moduleId & 65535));
                break;
            }
            // Reached for module numbers 0 to 2, for each unlisted number between labels, for 316
            // to 32767, and for every negative module number from ids with bit 31 set. The event
            // half is not examined on this path.
            default: {
                // This string differs from the UNDEFINED_QPL_EVENT that EventsEventNames,
                // DittoEventNames and the other named tables return, so a caller can tell an
                // unlisted module from a listed module with an unknown event number.
                moduleName = "UNDEFINED_QPL_MODULE";
            }
        }
        // The string from the chosen table, or the module sentinel, is returned as is; no caching,
        // trimming or null check happens here.
        return moduleName;
    }
}
