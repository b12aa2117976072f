package stubserver;

import org.matheclipse.core.eval.ExprEvaluator;
import org.matheclipse.core.expression.F;
import org.matheclipse.core.form.tex.TeXParser;
import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.core.interfaces.IExpr;
import org.matheclipse.core.interfaces.IRational;
import org.matheclipse.core.interfaces.ISymbol;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Part of the backend stand-in: the glue to Symja (org.matheclipse), the computer algebra that the
 * maths operations use. It reads the app's LaTeX into Symja expressions, checks that they are
 * terms this stand-in can work on, evaluates them, and writes expressions back as LaTeX in the
 * usual school order (highest power first, "2x" rather than "2 \cdot x"). Each request thread has
 * its own Symja engine.
 */
final class Algebra {

    /** A term that can't be worked on; code and message go to the client as error / message. */
    static final class Unsolvable extends RuntimeException {
        final String code;

        Unsolvable(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final String UNREADABLE = "We couldn't read this formula. Please check it and try again.";
    private static final Set<String> RELATIONS = Set.of("Equal", "Less", "LessEqual", "Greater", "GreaterEqual");
    private static final Set<String> FUNCTIONS = Set.of("Plus", "Times", "Power", "Abs", "Log", "Factorial",
            "Sin", "Cos", "Tan", "Cot", "Sec", "Csc", "ArcSin", "ArcCos", "ArcTan");
    private static final Set<String> CONSTANTS = Set.of("Pi", "E");
    private static final ThreadLocal<ExprEvaluator> EVALUATOR = ThreadLocal.withInitial(ExprEvaluator::new);

    private Algebra() {
    }

    static IExpr eval(IExpr expr) {
        return EVALUATOR.get().eval(expr);
    }

    /** Reads the app's LaTeX; throws Unsolvable for what isn't a term of arithmetic, an equation or an inequality. */
    static IExpr parse(String latex) {
        String text = latex == null ? "" : latex.trim()
                .replace("\\lt", "<").replace("\\gt", ">").replace("\\leqslant", "\\le").replace("\\geqslant", "\\ge");
        if (text.isEmpty()) {
            throw new Unsolvable("INVALID_TERM", UNREADABLE);
        }
        EVALUATOR.get();
        IExpr expr;
        try {
            expr = new TeXParser().parse(text);
        } catch (RuntimeException e) {
            throw new Unsolvable("INVALID_TERM", UNREADABLE);
        }
        expr = numbers(expr);
        check(defined(expr), true);
        return expr;
    }

    /** The expression, unless it holds a division by zero or another undefined value. */
    static IExpr defined(IExpr expr) {
        if (!expr.isFree(e -> e.isIndeterminate() || e.isComplexInfinity() || e.isDirectedInfinity(), true)) {
            throw new Unsolvable("UNDEFINED_TERM", "This expression is undefined, for example because it divides by zero.");
        }
        return expr;
    }

    /** The parser leaves a root's exponent as Rational(1, n): made a number, as everywhere else. */
    private static IExpr numbers(IExpr expr) {
        if (expr.isAST() && expr.head().toString().equals("Rational") && expr.argSize() == 2) {
            return eval(F.Divide(expr.first(), expr.second()));
        }
        IExpr result = expr;
        for (int i = 1; expr.isAST() && i <= expr.argSize(); i++) {
            IExpr arg = numbers(((IAST) expr).get(i));
            if (arg != ((IAST) expr).get(i)) {
                result = ((IAST) result).setAtCopy(i, arg);
            }
        }
        return result;
    }

    private static void check(IExpr expr, boolean top) {
        if (expr.isNumber()) {
            return;
        }
        if (expr.isSymbol()) {
            String name = ((ISymbol) expr).getSymbolName();
            if (!CONSTANTS.contains(name) && !(!expr.isBuiltInSymbol() && name.matches("[a-zA-Z]"))) {
                throw new Unsolvable("INVALID_TERM", UNREADABLE);
            }
            return;
        }
        if (!expr.isAST()) {
            throw new Unsolvable("INVALID_TERM", UNREADABLE);
        }
        IAST ast = (IAST) expr;
        String head = ast.head().toString();
        if (RELATIONS.contains(head) && (!top || ast.argSize() != 2)) {
            throw new Unsolvable("INVALID_TERM", top ? "Write one relation at a time, such as 2x+3=7." : UNREADABLE);
        }
        if (!RELATIONS.contains(head) && !FUNCTIONS.contains(head)) {
            throw new Unsolvable("UNSUPPORTED_TERM", "This kind of problem isn't supported yet.");
        }
        for (int i = 1; i <= ast.argSize(); i++) {
            check(ast.get(i), false);
        }
    }

    static boolean isRelation(IExpr expr) {
        return expr.isAST() && RELATIONS.contains(expr.head().toString());
    }

    /** The letters of the term, in alphabetical order. */
    static List<String> variables(IExpr expr) {
        Set<String> names = new TreeSet<>();
        collect(expr, names);
        return new ArrayList<>(names);
    }

    private static void collect(IExpr expr, Set<String> names) {
        if (expr.isSymbol() && !expr.isBuiltInSymbol()) {
            names.add(((ISymbol) expr).getSymbolName());
        } else if (expr.isAST()) {
            for (IExpr arg : (IAST) expr) {
                collect(arg, names);
            }
        }
    }

    static ISymbol symbol(String name) {
        return F.symbol(name);
    }

    /** The same relation (or any head) with new sides. */
    static IExpr relation(IExpr head, IExpr left, IExpr right) {
        return F.binaryAST2(head, left, right);
    }

    /** a + b as one flat sum, not evaluated. */
    static IExpr plus(IExpr a, IExpr b) {
        var sum = F.Plus();
        for (IExpr term : new IExpr[] {a, b}) {
            if (term.isPlus()) {
                for (IExpr t : (IAST) term) {
                    sum.append(t);
                }
            } else {
                sum.append(term);
            }
        }
        return sum;
    }

    /** -a, not evaluated where a is not a number. */
    static IExpr negate(IExpr a) {
        return a.isNumber() ? eval(F.Negate(a)) : F.Times(F.CN1, a);
    }

    /** The number's value, or NaN where the expression isn't a real number. */
    static double value(IExpr expr) {
        IExpr n = eval(F.N(expr));
        return n.isReal() ? n.evalDouble() : Double.NaN;
    }

    /**
     * The factored form with each factor's highest power positive: Symja may write 2x^2 - 2 as
     * -2(1 - x)(1 + x); this gives 2(x - 1)(x + 1).
     */
    static IExpr factored(IExpr p) {
        IExpr product = eval(F.Factor(p));
        if (!product.isTimes()) {
            return product;
        }
        IExpr coefficient = F.C1;
        List<IExpr> factors = new ArrayList<>();
        for (IExpr f : (IAST) product) {
            if (f.isNumber()) {
                coefficient = eval(F.Times(coefficient, f));
                continue;
            }
            if (f.isPlus() && leadingNegative((IAST) f)) {
                f = eval(F.Expand(F.Negate(f)));
                coefficient = eval(F.Negate(coefficient));
            }
            factors.add(f);
        }
        var tidy = F.Times();
        if (!coefficient.isOne()) {
            tidy.append(coefficient);
        }
        factors.forEach(tidy::append);
        return tidy.argSize() == 1 ? tidy.arg1() : tidy;
    }

    private static boolean leadingNegative(IAST sum) {
        IExpr lead = sum.arg1();
        for (IExpr term : sum) {
            lead = degree(term) > degree(lead) ? term : lead;
        }
        return isNegativeTerm(lead);
    }

    static boolean same(IExpr a, IExpr b) {
        return tex(a).equals(tex(b));
    }

    // ---- LaTeX output -------------------------------------------------------------------------

    static String tex(IExpr expr) {
        return tex(expr, 0);
    }

    /** outer is the binding strength of the place: 10 relation, 20 sum, 30 product, 40 power base. */
    private static String tex(IExpr e, int outer) {
        String s;
        int strength = 100;
        if (e.isInteger()) {
            s = e.toString();
            strength = e.isNegative() ? 25 : 100;
        } else if (e.isFraction()) {
            IRational q = (IRational) e;
            s = (q.isNegative() ? "-" : "") + "\\frac{" + q.numerator().abs() + "}{" + q.denominator() + "}";
            strength = q.isNegative() ? 25 : 100;
        } else if (e.isReal()) {
            double d = e.evalDouble();
            s = d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d)
                    : new BigDecimal(d).round(new MathContext(6)).stripTrailingZeros().toPlainString();
            strength = d < 0 ? 25 : 100;
        } else if (e.isSymbol()) {
            String name = ((ISymbol) e).getSymbolName();
            s = switch (name) {
                case "Pi" -> "\\pi";
                case "E" -> "e";
                case "I" -> "i";
                case "Infinity" -> "\\infty";
                case "True" -> "\\text{True}";
                case "False" -> "\\text{False}";
                default -> name;
            };
        } else if (e.isAST()) {
            IAST a = (IAST) e;
            String head = a.head().toString();
            switch (head) {
                case "Equal", "Less", "LessEqual", "Greater", "GreaterEqual", "Unequal" -> {
                    String op = switch (head) {
                        case "Equal" -> " = ";
                        case "Less" -> " < ";
                        case "LessEqual" -> " \\le ";
                        case "Greater" -> " > ";
                        case "GreaterEqual" -> " \\ge ";
                        default -> " \\ne ";
                    };
                    s = join(a, op, 11);
                    strength = 10;
                }
                case "Plus" -> {
                    s = sum(a);
                    strength = 20;
                }
                case "Times" -> {
                    s = product(a);
                    strength = s.startsWith("-") ? 25 : 30;
                }
                case "Power" -> {
                    s = power(a.arg1(), a.arg2());
                    strength = s.startsWith("\\frac") || s.startsWith("\\sqrt") ? 100 : 40;
                }
                case "Abs" -> s = "\\left|" + tex(a.arg1(), 0) + "\\right|";
                case "Factorial" -> s = tex(a.arg1(), 100) + "!";
                case "Log" -> s = a.argSize() == 2 ? "\\log_{" + tex(a.arg1(), 0) + "}\\left(" + tex(a.arg2(), 0) + "\\right)"
                        : "\\ln\\left(" + tex(a.arg1(), 0) + "\\right)";
                case "Sin", "Cos", "Tan", "Cot", "Sec", "Csc", "ArcSin", "ArcCos", "ArcTan" ->
                        s = "\\" + head.toLowerCase() + "\\left(" + tex(a.arg1(), 0) + "\\right)";
                case "List" -> s = join(a, ", ", 0);
                case "And" -> s = join(a, " \\text{ and } ", 11);
                case "Or" -> s = join(a, " \\text{ or } ", 11);
                default -> s = "\\operatorname{" + head + "}\\left(" + join(a, ", ", 0) + "\\right)";
            }
        } else {
            s = e.toString();
        }
        return strength < outer ? "\\left(" + s + "\\right)" : s;
    }

    private static String join(IAST a, String op, int strength) {
        StringBuilder s = new StringBuilder();
        for (int i = 1; i <= a.argSize(); i++) {
            s.append(i > 1 ? op : "").append(tex(a.get(i), strength));
        }
        return s.toString();
    }

    /** Terms with the highest power of the letters first, numbers last; a negative term is written as " - term". */
    private static String sum(IAST a) {
        List<IExpr> terms = new ArrayList<>();
        for (IExpr term : a) {
            terms.add(term);
        }
        terms.sort((x, y) -> degree(x) != degree(y) ? Integer.compare(degree(y), degree(x)) : Boolean.compare(x.isNumber(), y.isNumber()));
        StringBuilder s = new StringBuilder();
        for (IExpr term : terms) {
            boolean negative = isNegativeTerm(term);
            if (s.length() == 0) {
                s.append(tex(term, 20));
            } else {
                s.append(negative ? " - " : " + ").append(tex(negative ? negate(term) : term, 21));
            }
        }
        return s.toString();
    }

    private static boolean isNegativeTerm(IExpr term) {
        return term.isNumber() && term.isReal() && term.isNegative()
                || term.isTimes() && term.first().isNumber() && term.first().isReal() && term.first().isNegative();
    }

    private static int degree(IExpr e) {
        if (e.isSymbol()) {
            return e.isBuiltInSymbol() ? 0 : 1;
        }
        if (e.isPower()) {
            IExpr exponent = e.exponent();
            return exponent.isInteger() && exponent.isPositive() ? degree(e.base()) * exponent.toIntDefault() : degree(e.base());
        }
        if (e.isTimes()) {
            int d = 0;
            for (IExpr f : (IAST) e) {
                d += degree(f);
            }
            return d;
        }
        return e.isAST() && !e.isFree(x -> x.isSymbol() && !x.isBuiltInSymbol(), true) ? 1 : 0;
    }

    /** Factors with negative powers and the coefficient's denominator go under a fraction bar. */
    private static String product(IAST a) {
        List<IExpr> top = new ArrayList<>();
        List<IExpr> bottom = new ArrayList<>();
        boolean negative = false;
        for (IExpr f : a) {
            if (f.isNumber() && f.isReal() && f.isNegative()) {
                negative = !negative;
                f = eval(F.Negate(f));
            }
            if (f.isFraction()) {
                top.add(((IRational) f).numerator());
                bottom.add(((IRational) f).denominator());
            } else if (f.isPower() && f.exponent().isNumber() && f.exponent().isReal() && f.exponent().isNegative()) {
                IExpr positive = eval(F.Negate(f.exponent()));
                bottom.add(positive.isOne() ? f.base() : F.Power(f.base(), positive));
            } else {
                top.add(f);
            }
        }
        top.removeIf(f -> f.isOne() && a.argSize() > 1);
        String s = bottom.isEmpty() ? juxtapose(top, 30) : "\\frac{" + juxtapose(top, 0) + "}{" + juxtapose(bottom, 0) + "}";
        return (negative ? "-" : "") + s;
    }

    /** One factor alone needs no brackets under a fraction bar (strength 0); several do. */
    private static String juxtapose(List<IExpr> factors, int strength) {
        if (factors.isEmpty()) {
            return "1";
        }
        StringBuilder s = new StringBuilder();
        for (IExpr factor : factors) {
            String f = tex(factor, factors.size() == 1 ? strength : 30);
            if (s.length() > 0) {
                boolean digit = Character.isDigit(f.charAt(0)) || f.startsWith("-") || f.startsWith("\\frac");
                s.append(digit ? " \\cdot " : s.toString().matches("(?s).*\\\\[a-zA-Z]+") ? " " : "");
            }
            s.append(f);
        }
        return s.toString();
    }

    private static String power(IExpr base, IExpr exponent) {
        if (exponent.isFraction() && ((IRational) exponent).numerator().isOne()) {
            String root = ((IRational) exponent).denominator().toString();
            return "\\sqrt" + (root.equals("2") ? "" : "[" + root + "]") + "{" + tex(base, 0) + "}";
        }
        if (exponent.isNumber() && exponent.isReal() && exponent.isNegative()) {
            IExpr positive = eval(F.Negate(exponent));
            return "\\frac{1}{" + (positive.isOne() ? tex(base, 0) : power(base, positive)) + "}";
        }
        return tex(base, 41) + "^{" + tex(exponent, 0) + "}";
    }
}
