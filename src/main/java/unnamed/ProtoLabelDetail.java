/*
 * Message holding a label and a detail string, both empty by default. One default instance is
 * created and registered when the class loads. dispatchMethod hands out that instance, a builder,
 * a new message or message info.
 */
package unnamed;

public final class ProtoLabelDetail extends PreferenceContext {
    private static final ProtoLabelDetail DEFAULT_INSTANCE;
    private int flags;
    private String label_ = "";
    private String detail_ = "";

    @Override
    public final Object dispatchMethod(int methodId) {
        // Cases are the id minus one. Id 6 returns the default instance, and id 1 falls out of the
        // switch and returns the byte 1. Ids without a case, such as 2, hit the default and throw.
        switch (methodId - 1) {
            default: {
                throw null;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            }
            case 3: {
                return new ProtoLabelDetail();
            }
            case 2: {
                return new ProtoInfoFactory(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            }
            case 0: 
        }
        return (byte)1;
    }

    static {
        ProtoLabelDetail protoLabelDetail = new ProtoLabelDetail();
        DEFAULT_INSTANCE = protoLabelDetail;
        PreferenceContext.registerDefaultInstance(ProtoLabelDetail.class, protoLabelDetail);
    }

    public final String getLabel() {
        return this.label_;
    }

    public final String getDetail() {
        return this.detail_;
    }
}
