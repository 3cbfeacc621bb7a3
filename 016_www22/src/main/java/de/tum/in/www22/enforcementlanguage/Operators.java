/*
 * Holds one operator of a formula tree as an exclusive choice among twenty alternatives, and
 * converts it to and from XML through the JiBX runtime. An int selector records which alternative
 * is active. Each typed setter claims its alternative through the private selector guard, and the
 * matching if-method tests it. JiBX_binding_test_1_0 tells a caller whether the parser sits on any
 * of the twenty elements, and JiBX_binding_newinstance_1_0 supplies or reuses the object.
 * JiBX_binding_unmarshal then reads at most one element into that object through the setters.
 * JiBX_binding_marshal reads the selector back through the if-methods and writes the selected
 * element, passing each operand's attributes and content to the operand type's own binding
 * methods.
 */
package de.tum.in.www22.enforcementlanguage;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * The selector starts at -1, meaning no alternative, and takes one of the constants 0 to 19 once a
 * setter runs. One typed field per alternative holds the operand, and a setter leaves every other
 * field as it was. Because the selector is a single int, at most one if-method returns true at a
 * time, and this is what limits the marshaller to at most one element.
 */
public class Operators {

    /**
     * Field operatorsSelect
     */
    private int operatorsSelect = -1;

    /**
     * Field TRUE_CHOICE
     */
    private static final int TRUE_CHOICE = 0;

    /**
     * Field FALSE_CHOICE
     */
    private static final int FALSE_CHOICE = 1;

    /**
     * Field NOT_CHOICE
     */
    private static final int NOT_CHOICE = 2;

    /**
     * Field OR_CHOICE
     */
    private static final int OR_CHOICE = 3;

    /**
     * Field AND_CHOICE
     */
    private static final int AND_CHOICE = 4;

    /**
     * Field IMPLIES_CHOICE
     */
    private static final int IMPLIES_CHOICE = 5;

    /**
     * Field EVENT_MATCH_CHOICE
     */
    private static final int EVENT_MATCH_CHOICE = 6;

    /**
     * Field CONDITION_PARAM_MATCH_CHOICE
     */
    private static final int CONDITION_PARAM_MATCH_CHOICE = 7;

    /**
     * Field SINCE_CHOICE
     */
    private static final int SINCE_CHOICE = 8;

    /**
     * Field ALWAYS_CHOICE
     */
    private static final int ALWAYS_CHOICE = 9;

    /**
     * Field BEFORE_CHOICE
     */
    private static final int BEFORE_CHOICE = 10;

    /**
     * Field DURING_CHOICE
     */
    private static final int DURING_CHOICE = 11;

    /**
     * Field WITHIN_CHOICE
     */
    private static final int WITHIN_CHOICE = 12;

    /**
     * Field REP_LIM_CHOICE
     */
    private static final int REP_LIM_CHOICE = 13;

    /**
     * Field REP_SINCE_CHOICE
     */
    private static final int REP_SINCE_CHOICE = 14;

    /**
     * Field REP_MAX_CHOICE
     */
    private static final int REP_MAX_CHOICE = 15;

    /**
     * Field STATE_BASED_FORMULA_CHOICE
     */
    private static final int STATE_BASED_FORMULA_CHOICE = 16;

    /**
     * Field EVAL_CHOICE
     */
    private static final int EVAL_CHOICE = 17;

    /**
     * Field OCCUR_MIN_EVENT_CHOICE
     */
    private static final int OCCUR_MIN_EVENT_CHOICE = 18;

    /**
     * Field IS_MAX_IN_CHOICE
     */
    private static final int IS_MAX_IN_CHOICE = 19;

    /**
     * Field _true
     */
    private TrueType _true;

    /**
     * Field _false
     */
    private FalseType _false;

    /**
     * Field not
     */
    private NotType not;

    /**
     * Field or
     */
    private OrType or;

    /**
     * Field and
     */
    private AndType and;

    /**
     * Field implies
     */
    private ImpliesType implies;

    /**
     * Field eventMatch
     */
    private EventMatchingOperatorType eventMatch;

    /**
     * Field conditionParamMatch
     */
    private ConditionParamMatchType conditionParamMatch;

    /**
     * Field since
     */
    private SinceType since;

    /**
     * Field always
     */
    private AlwaysType always;

    /**
     * Field before
     */
    private BeforeType before;

    /**
     * Field during
     */
    private DuringType during;

    /**
     * Field within
     */
    private WithinType within;

    /**
     * Field repLim
     */
    private RepLimType repLim;

    /**
     * Field repSince
     */
    private RepSinceType repSince;

    /**
     * Field repMax
     */
    private RepMaxType repMax;

    /**
     * Field stateBasedFormula
     */
    private StateBasedOperatorType stateBasedFormula;

    /**
     * Field eval
     */
    private EvalOperatorType eval;

    /**
     * Field occurMinEvent
     */
    private OccurMinEventType occurMinEvent;

    /**
     * Field isMaxIn
     */
    private IsMaxInType isMaxIn;

    /**
     * Constructor Operators
     */
    public Operators() {
        // Nothing else is set up here, so a new instance has its selector at -1 and every operand
        // field null. ifTrue through ifIsMaxIn all return false until a setter is called.
        super();
    }

    /**
     * Method setOperatorsSelect
     * 
     * @param operatorsSelect
     */
    private void setOperatorsSelect(int operatorsSelect) {

        // Check if choice has previously been made
        if (this.operatorsSelect == -1) {

            // Fresh choice - set selector field
            this.operatorsSelect = operatorsSelect;
        } else if (this.operatorsSelect != operatorsSelect) {

            // Overwriting selected choice
            throw new IllegalStateException("Need to call clearOperatorsSelect() before changing existing choice");
        }
    }

    /**
     * Method clearOperatorsSelect
     */
    public void clearOperatorsSelect() {
        // Only the selector is reset; the operand stored by the earlier setter stays in its field,
        // and its getter still returns it. This call is needed before switching alternatives.
        // After setNot(x), setOr(y) throws IllegalStateException, whereas clearOperatorsSelect()
        // followed by setOr(y) succeeds and leaves both the not and or fields non-null.
        this.operatorsSelect = -1;
    }

    /**
     * Method ifTrue
     * 
     * @return boolean
     */
    public boolean ifTrue() {
        // True only while TRUE_CHOICE (0) is the selected alternative. It looks at the selector
        // alone, so it stays true even when setTrue was given null.
        return (this.operatorsSelect == TRUE_CHOICE);
    }

    /**
     * Method getTrue
     * 
     * @return TrueType
     */
    public TrueType getTrue() {
        // Returns the stored field without checking the selector. It can therefore return a value
        // left from an alternative that has since been cleared, or null when setTrue was never
        // called.
        return this._true;
    }

    /**
     * Method setTrue
     * 
     * @param _true
     */
    public void setTrue(TrueType _true) {
        // The selector is claimed before the field is written, so when the guard throws because
        // another alternative is selected, the field is not changed. Calling setTrue twice is
        // allowed, because repeating the already selected choice passes the guard; the second
        // value simply replaces the first.
        setOperatorsSelect(TRUE_CHOICE);
        // A null argument is stored as given, and the alternative still counts as selected, so
        // ifTrue returns true afterwards.
        this._true = _true;
    }

    /**
     * Method ifFalse
     * 
     * @return boolean
     */
    public boolean ifFalse() {
        return (this.operatorsSelect == FALSE_CHOICE);
    }

    /**
     * Method getFalse
     * 
     * @return FalseType
     */
    public FalseType getFalse() {
        return this._false;
    }

    /**
     * Method setFalse
     * 
     * @param _false
     */
    public void setFalse(FalseType _false) {
        // With no choice made yet, the selector moves from -1 to 1 here. If setTrue already ran,
        // the selector is 0, so this call throws before _false is touched.
        setOperatorsSelect(FALSE_CHOICE);
        this._false = _false;
    }

    /**
     * Method ifNot
     * 
     * @return boolean
     */
    public boolean ifNot() {
        // The marshaller uses this check, together with getNot, to decide whether to write a not
        // element.
        return (this.operatorsSelect == NOT_CHOICE);
    }

    /**
     * Method getNot
     * 
     * @return NotType
     */
    public NotType getNot() {
        return this.not;
    }

    /**
     * Method setNot
     * 
     * @param not
     */
    public void setNot(NotType not) {
        setOperatorsSelect(NOT_CHOICE);
        this.not = not;
    }

    /**
     * Method ifOr
     * 
     * @return boolean
     */
    public boolean ifOr() {
        return (this.operatorsSelect == OR_CHOICE);
    }

    /**
     * Method getOr
     * 
     * @return OrType
     */
    public OrType getOr() {
        return this.or;
    }

    /**
     * Method setOr
     * 
     * @param or
     */
    public void setOr(OrType or) {
        // Selects index 3. If an earlier setter chose and (index 4), the guard sees 4 != 3 and
        // throws IllegalStateException without storing the argument.
        setOperatorsSelect(OR_CHOICE);
        this.or = or;
    }

    /**
     * Method ifAnd
     * 
     * @return boolean
     */
    public boolean ifAnd() {
        return (this.operatorsSelect == AND_CHOICE);
    }

    /**
     * Method getAnd
     * 
     * @return AndType
     */
    public AndType getAnd() {
        return this.and;
    }

    /**
     * Method setAnd
     * 
     * @param and
     */
    public void setAnd(AndType and) {
        setOperatorsSelect(AND_CHOICE);
        this.and = and;
    }

    /**
     * Method ifImplies
     * 
     * @return boolean
     */
    public boolean ifImplies() {
        return (this.operatorsSelect == IMPLIES_CHOICE);
    }

    /**
     * Method getImplies
     * 
     * @return ImpliesType
     */
    public ImpliesType getImplies() {
        return this.implies;
    }

    /**
     * Method setImplies
     * 
     * @param implies
     */
    public void setImplies(ImpliesType implies) {
        setOperatorsSelect(IMPLIES_CHOICE);
        this.implies = implies;
    }

    /**
     * Method ifEventMatch
     * 
     * @return boolean
     */
    public boolean ifEventMatch() {
        return (this.operatorsSelect == EVENT_MATCH_CHOICE);
    }

    /**
     * Method getEventMatch
     * 
     * @return EventMatchingOperatorType
     */
    public EventMatchingOperatorType getEventMatch() {
        // The unmarshaller reads this back between its attribute phase and its content phase, to
        // get the instance it has just stored.
        return this.eventMatch;
    }

    /**
     * Method setEventMatch
     * 
     * @param eventMatch
     */
    public void setEventMatch(EventMatchingOperatorType eventMatch) {
        // During unmarshalling this is called twice for one element: first with the instance
        // filled from attributes, then with the same instance after its content is read. The
        // second call passes the guard because the choice is the same.
        setOperatorsSelect(EVENT_MATCH_CHOICE);
        this.eventMatch = eventMatch;
    }

    /**
     * Method ifConditionParamMatch
     * 
     * @return boolean
     */
    public boolean ifConditionParamMatch() {
        return (this.operatorsSelect == CONDITION_PARAM_MATCH_CHOICE);
    }

    /**
     * Method getConditionParamMatch
     * 
     * @return ConditionParamMatchType
     */
    public ConditionParamMatchType getConditionParamMatch() {
        return this.conditionParamMatch;
    }

    /**
     * Method setConditionParamMatch
     * 
     * @param conditionParamMatch
     */
    public void setConditionParamMatch(ConditionParamMatchType conditionParamMatch) {
        // The unmarshaller calls this once per element, with an instance filled from attributes
        // only.
        setOperatorsSelect(CONDITION_PARAM_MATCH_CHOICE);
        this.conditionParamMatch = conditionParamMatch;
    }

    /**
     * Method ifSince
     * 
     * @return boolean
     */
    public boolean ifSince() {
        return (this.operatorsSelect == SINCE_CHOICE);
    }

    /**
     * Method getSince
     * 
     * @return SinceType
     */
    public SinceType getSince() {
        return this.since;
    }

    /**
     * Method setSince
     * 
     * @param since
     */
    public void setSince(SinceType since) {
        setOperatorsSelect(SINCE_CHOICE);
        this.since = since;
    }

    /**
     * Method ifAlways
     * 
     * @return boolean
     */
    public boolean ifAlways() {
        return (this.operatorsSelect == ALWAYS_CHOICE);
    }

    /**
     * Method getAlways
     * 
     * @return AlwaysType
     */
    public AlwaysType getAlways() {
        return this.always;
    }

    /**
     * Method setAlways
     * 
     * @param always
     */
    public void setAlways(AlwaysType always) {
        setOperatorsSelect(ALWAYS_CHOICE);
        this.always = always;
    }

    /**
     * Method ifBefore
     * 
     * @return boolean
     */
    public boolean ifBefore() {
        return (this.operatorsSelect == BEFORE_CHOICE);
    }

    /**
     * Method getBefore
     * 
     * @return BeforeType
     */
    public BeforeType getBefore() {
        return this.before;
    }

    /**
     * Method setBefore
     * 
     * @param before
     */
    public void setBefore(BeforeType before) {
        // Like setEventMatch, this is called twice for one element during unmarshalling, both
        // times with BEFORE_CHOICE, so the guard accepts the second call.
        setOperatorsSelect(BEFORE_CHOICE);
        this.before = before;
    }

    /**
     * Method ifDuring
     * 
     * @return boolean
     */
    public boolean ifDuring() {
        return (this.operatorsSelect == DURING_CHOICE);
    }

    /**
     * Method getDuring
     * 
     * @return DuringType
     */
    public DuringType getDuring() {
        return this.during;
    }

    /**
     * Method setDuring
     * 
     * @param during
     */
    public void setDuring(DuringType during) {
        setOperatorsSelect(DURING_CHOICE);
        this.during = during;
    }

    /**
     * Method ifWithin
     * 
     * @return boolean
     */
    public boolean ifWithin() {
        return (this.operatorsSelect == WITHIN_CHOICE);
    }

    /**
     * Method getWithin
     * 
     * @return WithinType
     */
    public WithinType getWithin() {
        return this.within;
    }

    /**
     * Method setWithin
     * 
     * @param within
     */
    public void setWithin(WithinType within) {
        setOperatorsSelect(WITHIN_CHOICE);
        this.within = within;
    }

    /**
     * Method ifRepLim
     * 
     * @return boolean
     */
    public boolean ifRepLim() {
        return (this.operatorsSelect == REP_LIM_CHOICE);
    }

    /**
     * Method getRepLim
     * 
     * @return RepLimType
     */
    public RepLimType getRepLim() {
        return this.repLim;
    }

    /**
     * Method setRepLim
     * 
     * @param repLim
     */
    public void setRepLim(RepLimType repLim) {
        setOperatorsSelect(REP_LIM_CHOICE);
        this.repLim = repLim;
    }

    /**
     * Method ifRepSince
     * 
     * @return boolean
     */
    public boolean ifRepSince() {
        return (this.operatorsSelect == REP_SINCE_CHOICE);
    }

    /**
     * Method getRepSince
     * 
     * @return RepSinceType
     */
    public RepSinceType getRepSince() {
        return this.repSince;
    }

    /**
     * Method setRepSince
     * 
     * @param repSince
     */
    public void setRepSince(RepSinceType repSince) {
        setOperatorsSelect(REP_SINCE_CHOICE);
        this.repSince = repSince;
    }

    /**
     * Method ifRepMax
     * 
     * @return boolean
     */
    public boolean ifRepMax() {
        return (this.operatorsSelect == REP_MAX_CHOICE);
    }

    /**
     * Method getRepMax
     * 
     * @return RepMaxType
     */
    public RepMaxType getRepMax() {
        return this.repMax;
    }

    /**
     * Method setRepMax
     * 
     * @param repMax
     */
    public void setRepMax(RepMaxType repMax) {
        setOperatorsSelect(REP_MAX_CHOICE);
        this.repMax = repMax;
    }

    /**
     * Method ifStateBasedFormula
     * 
     * @return boolean
     */
    public boolean ifStateBasedFormula() {
        // The marshaller tests this to decide whether to write the attribute-only
        // stateBasedFormula element.
        return (this.operatorsSelect == STATE_BASED_FORMULA_CHOICE);
    }

    /**
     * Method getStateBasedFormula
     * 
     * @return StateBasedOperatorType
     */
    public StateBasedOperatorType getStateBasedFormula() {
        return this.stateBasedFormula;
    }

    /**
     * Method setStateBasedFormula
     * 
     * @param stateBasedFormula
     */
    public void setStateBasedFormula(StateBasedOperatorType stateBasedFormula) {
        // Called once per element by the unmarshaller, because this alternative is read from
        // attributes alone.
        setOperatorsSelect(STATE_BASED_FORMULA_CHOICE);
        this.stateBasedFormula = stateBasedFormula;
    }

    /**
     * Method ifEval
     * 
     * @return boolean
     */
    public boolean ifEval() {
        return (this.operatorsSelect == EVAL_CHOICE);
    }

    /**
     * Method getEval
     * 
     * @return EvalOperatorType
     */
    public EvalOperatorType getEval() {
        return this.eval;
    }

    /**
     * Method setEval
     * 
     * @param eval
     */
    public void setEval(EvalOperatorType eval) {
        setOperatorsSelect(EVAL_CHOICE);
        this.eval = eval;
    }

    /**
     * Method ifOccurMinEvent
     * 
     * @return boolean
     */
    public boolean ifOccurMinEvent() {
        return (this.operatorsSelect == OCCUR_MIN_EVENT_CHOICE);
    }

    /**
     * Method getOccurMinEvent
     * 
     * @return OccurMinEventType
     */
    public OccurMinEventType getOccurMinEvent() {
        return this.occurMinEvent;
    }

    /**
     * Method setOccurMinEvent
     * 
     * @param occurMinEvent
     */
    public void setOccurMinEvent(OccurMinEventType occurMinEvent) {
        setOperatorsSelect(OCCUR_MIN_EVENT_CHOICE);
        this.occurMinEvent = occurMinEvent;
    }

    /**
     * Method ifIsMaxIn
     * 
     * @return boolean
     */
    public boolean ifIsMaxIn() {
        return (this.operatorsSelect == IS_MAX_IN_CHOICE);
    }

    /**
     * Method getIsMaxIn
     * 
     * @return IsMaxInType
     */
    public IsMaxInType getIsMaxIn() {
        return this.isMaxIn;
    }

    /**
     * Method setIsMaxIn
     * 
     * @param isMaxIn
     */
    public void setIsMaxIn(IsMaxInType isMaxIn) {
        // Index 19 is the highest choice constant, matching the last slot of the 20-entry flag
        // array in the unmarshaller.
        setOperatorsSelect(IS_MAX_IN_CHOICE);
        this.isMaxIn = isMaxIn;
    }

    /**
     * JiBX Test format method
     * 
     * @return true if at the start of a matching XML element
     */
    public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
        // True when the current start tag is any one of the twenty choice elements in the binding
        // namespace, so a caller can decide whether to call JiBX_binding_unmarshal at this point.
        // The element names listed here must stay in step with the branches of
        // JiBX_binding_unmarshal and with the tags written by JiBX_binding_marshal.
        return (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "true")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "false")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "not")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "or")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "and")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "implies")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "eventMatch")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "conditionParamMatch")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "since")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "always")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "before")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "during")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "within")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "repLim")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "repSince")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "repMax")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "stateBasedFormula")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "eval")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "occurMinEvent")
                || ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "isMaxIn"));
    }

    /**
     * Factory method for instances of this class.
     * 
     * @param obj    (possibly null) object for unmarshalling
     * @param ctx    unmarshalling context
     * @return instance of class
     * @throws JiBXException on error
     */
    @SuppressWarnings("unused")
    public static Operators JiBX_binding_newinstance_1_0(Operators obj, UnmarshallingContext ctx) throws JiBXException {
        // An object supplied by the caller is reused as is, so unmarshalling into an existing
        // instance keeps its current selector. If that instance already holds a different
        // alternative, the later setter call throws IllegalStateException.
        if (obj != null) { return obj; }
        // Otherwise a fresh instance with no alternative selected is created and returned.
        obj = new Operators();
        return obj;
    }

    /**
     * Normal unmarshalling method for this class.
     * 
     * @param obj    unmarshalled object (or null if not yet created)
     * @param ctx    unmarshalling context
     * @return unmarshalled object
     * @throws JiBXException on error
     */
    @SuppressWarnings("unused")
    public static Operators JiBX_binding_unmarshal(Operators obj, UnmarshallingContext ctx) throws JiBXException {
        // Registers obj with the context while this element is read; the matching popObject at the
        // end keeps the context's object stack balanced. obj must be non-null, because the
        // branches call its getters and setters, and callers get such an object from
        // JiBX_binding_newinstance_1_0.
        ctx.pushTrackedObject(obj);
        // Slot i corresponds to the choice constant with value i; for example, has[6] belongs to
        // EVENT_MATCH_CHOICE and has[19] to IS_MAX_IN_CHOICE.
        boolean[] has = new boolean[20];            // one flag per choice element
        // The branches form one else-if chain, so at most one choice element is read per call. If
        // the parser is on none of the twenty names, no parse call runs and obj comes back
        // unchanged.
        if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "true")) {
            if (has[0]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "true");
            }
            has[0] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "true")) {
                // Steps past the start tag without reading attributes, because the true
                // alternative is bound by content only.
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "true");
                // The current operand from getTrue is handed to the factory, so an existing
                // TrueType is reused and filled in place. The filled result is then stored through
                // setTrue, which selects TRUE_CHOICE or throws if obj already holds a different
                // alternative.
                obj.setTrue(TrueType.JiBX_binding_unmarshal_1_0(TrueType.JiBX_binding_newinstance_1_0(obj.getTrue(), ctx), ctx));
                // Consumes the matching end tag, leaving the parser just after this element for
                // whatever the enclosing binding reads next.
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "true");
            } else obj.setTrue((TrueType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "false")) {
            if (has[1]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "false");
            }
            has[1] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "false")) {
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "false");
                obj.setFalse(FalseType.JiBX_binding_unmarshal_1_0(FalseType.JiBX_binding_newinstance_1_0(obj.getFalse(), ctx), ctx));
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "false");
            } else obj.setFalse((FalseType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "not")) {
            if (has[2]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "not");
            }
            has[2] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "not")) {
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "not");
                obj.setNot(NotType.JiBX_binding_unmarshal_1_0(NotType.JiBX_binding_newinstance_1_0(obj.getNot(), ctx), ctx));
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "not");
            } else obj.setNot((NotType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "or")) {
            if (has[3]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "or");
            }
            has[3] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "or")) {
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "or");
                obj.setOr(OrType.JiBX_binding_unmarshal_1_0(OrType.JiBX_binding_newinstance_1_0(obj.getOr(), ctx), ctx));
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "or");
            } else obj.setOr((OrType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "and")) {
            if (has[4]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "and");
            }
            has[4] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "and")) {
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "and");
                obj.setAnd(AndType.JiBX_binding_unmarshal_1_0(AndType.JiBX_binding_newinstance_1_0(obj.getAnd(), ctx), ctx));
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "and");
            } else obj.setAnd((AndType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "implies")) {
            if (has[5]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "implies");
            }
            has[5] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "implies")) {
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "implies");
                obj.setImplies(ImpliesType.JiBX_binding_unmarshal_1_0(ImpliesType.JiBX_binding_newinstance_1_0(obj.getImplies(), ctx), ctx));
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "implies");
            } else obj.setImplies((ImpliesType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "eventMatch")) {
            if (has[6]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "eventMatch");
            }
            has[6] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "eventMatch")) {
                // Unlike the content-only branches, this stops on the start tag itself, so the
                // element's attributes are still there to be read.
                ctx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "eventMatch");
                // First phase of a two-phase read: attributes go into a new or reused instance,
                // and that instance is stored right away, which already selects
                // EVENT_MATCH_CHOICE.
                obj.setEventMatch(EventMatchingOperatorType.JiBX_binding_unmarshalAttr_1_0(
                    EventMatchingOperatorType.JiBX_binding_newinstance_1_0(obj.getEventMatch(), ctx), ctx));
                // Only after the attributes are taken does the parser step inside the element to
                // its content.
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "eventMatch");
                // Second phase: the same instance, fetched back with getEventMatch, is filled from
                // the element content and stored again. The repeated setter call with the same
                // choice is accepted by the guard.
                obj.setEventMatch(EventMatchingOperatorType.JiBX_binding_unmarshal_1_0(obj.getEventMatch(), ctx));
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "eventMatch");
            } else obj.setEventMatch((EventMatchingOperatorType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "conditionParamMatch")) {
            if (has[7]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "conditionParamMatch");
            }
            has[7] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "conditionParamMatch")) {
                ctx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "conditionParamMatch");
                obj.setConditionParamMatch(ConditionParamMatchType.JiBX_binding_unmarshalAttr_1_0(
                    ConditionParamMatchType.JiBX_binding_newinstance_1_0(obj.getConditionParamMatch(), ctx), ctx));
                // conditionParamMatch carries attributes only: after its start tag the parser goes
                // straight to the end tag, and no content unmarshal runs for it.
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "conditionParamMatch");
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "conditionParamMatch");
            } else obj.setConditionParamMatch((ConditionParamMatchType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "since")) {
            if (has[8]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "since");
            }
            has[8] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "since")) {
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "since");
                obj.setSince(SinceType.JiBX_binding_unmarshal_1_0(SinceType.JiBX_binding_newinstance_1_0(obj.getSince(), ctx), ctx));
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "since");
            } else obj.setSince((SinceType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "always")) {
            if (has[9]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "always");
            }
            has[9] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "always")) {
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "always");
                obj.setAlways(AlwaysType.JiBX_binding_unmarshal_1_0(AlwaysType.JiBX_binding_newinstance_1_0(obj.getAlways(), ctx), ctx));
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "always");
            } else obj.setAlways((AlwaysType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "before")) {
            if (has[10]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "before");
            }
            has[10] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "before")) {
                // Same attribute-then-content pattern as eventMatch. Ten alternatives share it:
                // eventMatch, before, during, within, repLim, repSince, repMax, eval,
                // occurMinEvent and isMaxIn. Eight others are content-only, and two are
                // attribute-only.
                ctx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "before");
                obj.setBefore(BeforeType.JiBX_binding_unmarshalAttr_1_0(
                    BeforeType.JiBX_binding_newinstance_1_0(obj.getBefore(), ctx), ctx));
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "before");
                // The instance stored from the attributes is fetched back and its content read
                // into it. If that read throws, obj already holds the attribute-only instance with
                // BEFORE_CHOICE selected.
                obj.setBefore(BeforeType.JiBX_binding_unmarshal_1_0(obj.getBefore(), ctx));
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "before");
            } else obj.setBefore((BeforeType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "during")) {
            if (has[11]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "during");
            }
            has[11] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "during")) {
                ctx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "during");
                obj.setDuring(DuringType.JiBX_binding_unmarshalAttr_1_0(
                    DuringType.JiBX_binding_newinstance_1_0(obj.getDuring(), ctx), ctx));
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "during");
                obj.setDuring(DuringType.JiBX_binding_unmarshal_1_0(obj.getDuring(), ctx));
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "during");
            } else obj.setDuring((DuringType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "within")) {
            if (has[12]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "within");
            }
            has[12] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "within")) {
                ctx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "within");
                obj.setWithin(WithinType.JiBX_binding_unmarshalAttr_1_0(
                    WithinType.JiBX_binding_newinstance_1_0(obj.getWithin(), ctx), ctx));
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "within");
                obj.setWithin(WithinType.JiBX_binding_unmarshal_1_0(obj.getWithin(), ctx));
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "within");
            } else obj.setWithin((WithinType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "repLim")) {
            if (has[13]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "repLim");
            }
            has[13] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "repLim")) {
                ctx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "repLim");
                obj.setRepLim(RepLimType.JiBX_binding_unmarshalAttr_1_0(
                    RepLimType.JiBX_binding_newinstance_1_0(obj.getRepLim(), ctx), ctx));
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "repLim");
                obj.setRepLim(RepLimType.JiBX_binding_unmarshal_1_0(obj.getRepLim(), ctx));
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "repLim");
            } else obj.setRepLim((RepLimType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "repSince")) {
            if (has[14]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "repSince");
            }
            has[14] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "repSince")) {
                ctx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "repSince");
                obj.setRepSince(RepSinceType.JiBX_binding_unmarshalAttr_1_0(
                    RepSinceType.JiBX_binding_newinstance_1_0(obj.getRepSince(), ctx), ctx));
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "repSince");
                obj.setRepSince(RepSinceType.JiBX_binding_unmarshal_1_0(obj.getRepSince(), ctx));
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "repSince");
            } else obj.setRepSince((RepSinceType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "repMax")) {
            if (has[15]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "repMax");
            }
            has[15] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "repMax")) {
                ctx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "repMax");
                obj.setRepMax(RepMaxType.JiBX_binding_unmarshalAttr_1_0(
                    RepMaxType.JiBX_binding_newinstance_1_0(obj.getRepMax(), ctx), ctx));
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "repMax");
                obj.setRepMax(RepMaxType.JiBX_binding_unmarshal_1_0(obj.getRepMax(), ctx));
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "repMax");
            } else obj.setRepMax((RepMaxType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "stateBasedFormula")) {
            if (has[16]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "stateBasedFormula");
            }
            has[16] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "stateBasedFormula")) {
                ctx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "stateBasedFormula");
                obj.setStateBasedFormula(StateBasedOperatorType.JiBX_binding_unmarshalAttr_1_0(
                    StateBasedOperatorType.JiBX_binding_newinstance_1_0(obj.getStateBasedFormula(), ctx), ctx));
                // Like conditionParamMatch, stateBasedFormula is read from attributes alone and
                // its content is not unmarshalled. This matches the empty tag the marshaller
                // writes for it.
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "stateBasedFormula");
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "stateBasedFormula");
            } else obj.setStateBasedFormula((StateBasedOperatorType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "eval")) {
            if (has[17]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "eval");
            }
            has[17] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "eval")) {
                ctx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "eval");
                obj.setEval(EvalOperatorType.JiBX_binding_unmarshalAttr_1_0(
                    EvalOperatorType.JiBX_binding_newinstance_1_0(obj.getEval(), ctx), ctx));
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "eval");
                obj.setEval(EvalOperatorType.JiBX_binding_unmarshal_1_0(obj.getEval(), ctx));
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "eval");
            } else obj.setEval((EvalOperatorType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "occurMinEvent")) {
            if (has[18]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "occurMinEvent");
            }
            has[18] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "occurMinEvent")) {
                ctx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "occurMinEvent");
                obj.setOccurMinEvent(OccurMinEventType.JiBX_binding_unmarshalAttr_1_0(
                    OccurMinEventType.JiBX_binding_newinstance_1_0(obj.getOccurMinEvent(), ctx), ctx));
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "occurMinEvent");
                obj.setOccurMinEvent(OccurMinEventType.JiBX_binding_unmarshal_1_0(obj.getOccurMinEvent(), ctx));
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "occurMinEvent");
            } else obj.setOccurMinEvent((OccurMinEventType)null);
        } else if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "isMaxIn")) {
            if (has[19]) {
                ctx.throwNameException(
                    "Duplicate element ",
                    "http://www22.in.tum.de/enforcementLanguage", "isMaxIn");
            }
            has[19] = true;
            if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "isMaxIn")) {
                ctx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "isMaxIn");
                obj.setIsMaxIn(IsMaxInType.JiBX_binding_unmarshalAttr_1_0(
                    IsMaxInType.JiBX_binding_newinstance_1_0(obj.getIsMaxIn(), ctx), ctx));
                ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "isMaxIn");
                // isMaxIn is the last branch. When none of the twenty names matched, control falls
                // through to the cleanup below with obj untouched.
                obj.setIsMaxIn(IsMaxInType.JiBX_binding_unmarshal_1_0(obj.getIsMaxIn(), ctx));
                ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "isMaxIn");
            } else obj.setIsMaxIn((IsMaxInType)null);
        }
        // Pops the object pushed at the start, so the enclosing binding sees its own object on top
        // again.
        ctx.popObject();
        // The same reference that was passed in, now holding at most one newly selected
        // alternative.
        return obj;
    }

    /**
     * Normal marshalling method for this class.
     * 
     * @param obj    marshalled object
     * @param ctx    marshalling context
     * @throws JiBXException on marshalling error
     */
    public static void JiBX_binding_marshal(Operators obj, MarshallingContext ctx) throws JiBXException {

        // Makes obj the current object in the context while its child element is written; popped
        // at the end of the method.
        ctx.pushObject(obj);
        // The twenty checks are independent ifs, but the selector holds a single value, so at most
        // one block runs. With the selector still -1, nothing is written at all.
        if (obj.ifTrue()) {
            TrueType a_object = obj.getTrue();
            // Content-only alternatives open a plain start tag with no attribute phase. Every tag
            // in this method is opened and closed with the same leading argument 5.
            ctx.startTag(5, "true");            // start tag now open
            TrueType.JiBX_binding_marshal_1_0(a_object, ctx);
            // Closes the element opened above, so the output is balanced before the next check
            // runs.
            ctx.endTag(5, "true");                    // close the end tag
        }
        if (obj.ifFalse()) {
            FalseType a_object = obj.getFalse();
            ctx.startTag(5, "false");            // start tag now open
            FalseType.JiBX_binding_marshal_1_0(a_object, ctx);
            ctx.endTag(5, "false");                    // close the end tag
        }
        if (obj.ifNot()) {
            NotType a_object = obj.getNot();
            ctx.startTag(5, "not");            // start tag now open
            NotType.JiBX_binding_marshal_1_0(a_object, ctx);
            ctx.endTag(5, "not");                    // close the end tag
        }
        if (obj.ifOr()) {
            OrType a_object = obj.getOr();
            ctx.startTag(5, "or");            // start tag now open
            OrType.JiBX_binding_marshal_1_0(a_object, ctx);
            ctx.endTag(5, "or");                    // close the end tag
        }
        if (obj.ifAnd()) {
            AndType a_object = obj.getAnd();
            ctx.startTag(5, "and");            // start tag now open
            AndType.JiBX_binding_marshal_1_0(a_object, ctx);
            ctx.endTag(5, "and");                    // close the end tag
        }
        if (obj.ifImplies()) {
            ImpliesType a_object = obj.getImplies();
            ctx.startTag(5, "implies");            // start tag now open
            ImpliesType.JiBX_binding_marshal_1_0(a_object, ctx);
            ctx.endTag(5, "implies");                    // close the end tag
        }
        if (obj.ifEventMatch()) {
            EventMatchingOperatorType a_object = obj.getEventMatch();
            // Attribute-bearing alternatives open the tag in attribute mode, so the operand can
            // add its attributes before the start tag is finished.
            ctx.startTagAttributes(5, "eventMatch");
            // Must run before closeStartContent, because an XML start tag can take no more
            // attributes once it is closed.
            EventMatchingOperatorType.JiBX_binding_marshalAttr_1_0(a_object, ctx);
            ctx.closeStartContent();            // start tag now open
            // Content is written only after the start tag is closed, mirroring the
            // attribute-then-content order in JiBX_binding_unmarshal.
            EventMatchingOperatorType.JiBX_binding_marshal_1_0(a_object, ctx);
            ctx.endTag(5, "eventMatch");                    // close the end tag
        }
        if (obj.ifConditionParamMatch()) {
            ConditionParamMatchType a_object = obj.getConditionParamMatch();
            ctx.startTagAttributes(5, "conditionParamMatch");
            ConditionParamMatchType.JiBX_binding_marshalAttr_1_0(a_object, ctx);
            // conditionParamMatch is written as an empty element, so there is no content call and
            // no separate end tag. This matches the unmarshaller, which reads only its attributes.
            ctx.closeStartEmpty();            // empty tag now closed
        }
        if (obj.ifSince()) {
            SinceType a_object = obj.getSince();
            ctx.startTag(5, "since");            // start tag now open
            SinceType.JiBX_binding_marshal_1_0(a_object, ctx);
            ctx.endTag(5, "since");                    // close the end tag
        }
        if (obj.ifAlways()) {
            AlwaysType a_object = obj.getAlways();
            ctx.startTag(5, "always");            // start tag now open
            AlwaysType.JiBX_binding_marshal_1_0(a_object, ctx);
            ctx.endTag(5, "always");                    // close the end tag
        }
        if (obj.ifBefore()) {
            BeforeType a_object = obj.getBefore();
            ctx.startTagAttributes(5, "before");
            BeforeType.JiBX_binding_marshalAttr_1_0(a_object, ctx);
            ctx.closeStartContent();            // start tag now open
            BeforeType.JiBX_binding_marshal_1_0(a_object, ctx);
            ctx.endTag(5, "before");                    // close the end tag
        }
        if (obj.ifDuring()) {
            DuringType a_object = obj.getDuring();
            ctx.startTagAttributes(5, "during");
            DuringType.JiBX_binding_marshalAttr_1_0(a_object, ctx);
            ctx.closeStartContent();            // start tag now open
            DuringType.JiBX_binding_marshal_1_0(a_object, ctx);
            ctx.endTag(5, "during");                    // close the end tag
        }
        if (obj.ifWithin()) {
            WithinType a_object = obj.getWithin();
            ctx.startTagAttributes(5, "within");
            WithinType.JiBX_binding_marshalAttr_1_0(a_object, ctx);
            ctx.closeStartContent();            // start tag now open
            WithinType.JiBX_binding_marshal_1_0(a_object, ctx);
            ctx.endTag(5, "within");                    // close the end tag
        }
        if (obj.ifRepLim()) {
            RepLimType a_object = obj.getRepLim();
            ctx.startTagAttributes(5, "repLim");
            RepLimType.JiBX_binding_marshalAttr_1_0(a_object, ctx);
            ctx.closeStartContent();            // start tag now open
            RepLimType.JiBX_binding_marshal_1_0(a_object, ctx);
            ctx.endTag(5, "repLim");                    // close the end tag
        }
        if (obj.ifRepSince()) {
            RepSinceType a_object = obj.getRepSince();
            ctx.startTagAttributes(5, "repSince");
            RepSinceType.JiBX_binding_marshalAttr_1_0(a_object, ctx);
            ctx.closeStartContent();            // start tag now open
            RepSinceType.JiBX_binding_marshal_1_0(a_object, ctx);
            ctx.endTag(5, "repSince");                    // close the end tag
        }
        if (obj.ifRepMax()) {
            RepMaxType a_object = obj.getRepMax();
            ctx.startTagAttributes(5, "repMax");
            RepMaxType.JiBX_binding_marshalAttr_1_0(a_object, ctx);
            ctx.closeStartContent();            // start tag now open
            RepMaxType.JiBX_binding_marshal_1_0(a_object, ctx);
            ctx.endTag(5, "repMax");                    // close the end tag
        }
        if (obj.ifStateBasedFormula()) {
            StateBasedOperatorType a_object = obj.getStateBasedFormula();
            ctx.startTagAttributes(5, "stateBasedFormula");
            StateBasedOperatorType.JiBX_binding_marshalAttr_1_0(a_object, ctx);
            // Same empty-element form as conditionParamMatch, used for the stateBasedFormula
            // alternative.
            ctx.closeStartEmpty();            // empty tag now closed
        }
        if (obj.ifEval()) {
            EvalOperatorType a_object = obj.getEval();
            ctx.startTagAttributes(5, "eval");
            EvalOperatorType.JiBX_binding_marshalAttr_1_0(a_object, ctx);
            ctx.closeStartContent();            // start tag now open
            EvalOperatorType.JiBX_binding_marshal_1_0(a_object, ctx);
            ctx.endTag(5, "eval");                    // close the end tag
        }
        if (obj.ifOccurMinEvent()) {
            OccurMinEventType a_object = obj.getOccurMinEvent();
            ctx.startTagAttributes(5, "occurMinEvent");
            OccurMinEventType.JiBX_binding_marshalAttr_1_0(a_object, ctx);
            ctx.closeStartContent();            // start tag now open
            OccurMinEventType.JiBX_binding_marshal_1_0(a_object, ctx);
            ctx.endTag(5, "occurMinEvent");                    // close the end tag
        }
        if (obj.ifIsMaxIn()) {
            IsMaxInType a_object = obj.getIsMaxIn();
            ctx.startTagAttributes(5, "isMaxIn");
            IsMaxInType.JiBX_binding_marshalAttr_1_0(a_object, ctx);
            ctx.closeStartContent();            // start tag now open
            IsMaxInType.JiBX_binding_marshal_1_0(a_object, ctx);
            ctx.endTag(5, "isMaxIn");                    // close the end tag
        }
        // Balances pushObject. Only the selected child element is written; this method opens no
        // tag for the Operators object itself.
        ctx.popObject();
    }

    /**
     * Field JiBX_bindingList
     */
    public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
}
