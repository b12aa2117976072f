package stubserver;

import static stubserver.Algebra.eval;
import static stubserver.Algebra.negate;
import static stubserver.Algebra.plus;
import static stubserver.Algebra.relation;
import static stubserver.Algebra.same;
import static stubserver.Algebra.tex;

import org.matheclipse.core.expression.F;
import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.core.interfaces.IExpr;
import org.matheclipse.core.interfaces.ISymbol;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in: what the maths operations compute. For a term it proposes the
 * approaches that apply (solve for a letter, check, simplify, factor, expand, evaluate), each with
 * its methods, and works a method out as a tree of steps: every step is one operation done with
 * Symja on the term, with its rule id (explained by getContent) and, where it bundles several
 * operations, the sub-steps under it.
 */
final class Solver {

    record Method(String id, String name, String description) {
    }

    record Approach(String id, String name, List<Method> methods) {
    }

    record Rule(String id, String text) {
    }

    record Step(String stepNumber, String term, String context, Rule rule, List<Step> steps) {
    }

    /** The worked method: its steps and the result in LaTeX. */
    record Worked(List<Step> steps, String result) {
    }

    private static final Method LINEAR = new Method("linear-isolate", "Isolate the variable", "Move the terms, then divide by the coefficient");
    private static final Method FORMULA = new Method("quadratic-formula", "Quadratic formula", "Use the discriminant and the quadratic formula");
    private static final Method FACTORING = new Method("quadratic-factoring", "Factoring", "Factor the quadratic and set each factor to zero");
    private static final Method FACTOR_SOLVE = new Method("factor-and-solve", "Factor and solve", "Factor the polynomial and solve each factor");
    private static final Method GENERAL = new Method("solve-general", "Solve and check", "Solve the equation and check each solution");
    private static final Method LINEAR_INEQUALITY = new Method("linear-inequality", "Isolate the variable", "Move the terms, then divide, flipping the sign for a negative number");
    private static final Method SIGN_CHART = new Method("sign-chart", "Sign chart", "Find where the polynomial is zero and test each interval");
    private static final Method BOTH_SIDES = new Method("evaluate-both-sides", "Evaluate both sides", "Work out each side and compare");
    private static final Method SIMPLIFY = new Method("simplify-expression", "Simplify", "Combine like terms and cancel common factors");
    private static final Method FACTOR = new Method("factor-polynomial", "Factor", "Take out the common factor, then factor the polynomial");
    private static final Method EXPAND = new Method("expand-products", "Expand", "Multiply out the brackets and combine like terms");
    private static final Method EXACT = new Method("evaluate-exact", "Exact value", "Work out the value step by step");
    private static final Method DECIMAL = new Method("evaluate-decimal", "Decimal value", "Work out the value, then write it as a decimal");

    private Solver() {
    }

    /** The approaches that apply to the term, for the given letter (null where it has none). */
    static List<Approach> approaches(IExpr term, ISymbol letter) {
        List<Approach> approaches = new ArrayList<>();
        if (Algebra.isRelation(term)) {
            boolean equation = term.head().toString().equals("Equal");
            if (letter == null) {
                approaches.add(new Approach(equation ? "check-equation" : "check-inequality",
                        equation ? "Check the equation" : "Check the inequality", List.of(BOTH_SIDES)));
                return approaches;
            }
            IExpr p = standard(term);
            int degree = degree(p, letter);
            List<Method> methods = new ArrayList<>();
            if (degree == 0 && !term.isFree(letter)) {
                methods.add(equation ? LINEAR : LINEAR_INEQUALITY);
            } else if (equation) {
                if (degree == 1) {
                    methods.add(LINEAR);
                } else if (degree == 2) {
                    methods.add(FORMULA);
                    if (linearFactors(p, letter)) {
                        methods.add(FACTORING);
                    }
                } else if (degree > 2) {
                    methods.add(FACTOR_SOLVE);
                } else if (!p.isFree(letter)) {
                    methods.add(GENERAL);
                }
            } else if (degree == 1) {
                methods.add(LINEAR_INEQUALITY);
            } else if (degree > 1) {
                methods.add(SIGN_CHART);
            }
            if (methods.isEmpty()) {
                throw new Algebra.Unsolvable("UNSUPPORTED_TERM", degree == 0 || p.isFree(letter)
                        ? "There is nothing to solve for " + letter + " here." : "Only polynomial inequalities can be solved yet.");
            }
            approaches.add(new Approach(equation ? "solve-equation" : "solve-inequality", "Solve", methods));
        } else if (letter == null) {
            approaches.add(new Approach("evaluate", "Evaluate", List.of(EXACT, DECIMAL)));
        } else {
            IExpr simple = eval(term);
            approaches.add(new Approach("simplify", "Simplify", List.of(SIMPLIFY)));
            if (eval(F.PolynomialQ(simple, F.List(variables(term)))).isTrue() && !same(eval(F.Factor(simple)), simple)
                    && !same(eval(F.Factor(simple)), eval(F.Expand(simple)))) {
                approaches.add(new Approach("factor", "Factor", List.of(FACTOR)));
            }
            if (!same(eval(F.Expand(simple)), simple)) {
                approaches.add(new Approach("expand", "Expand", List.of(EXPAND)));
            }
        }
        return approaches;
    }

    private static IExpr[] variables(IExpr term) {
        return Algebra.variables(term).stream().map(F::symbol).toArray(IExpr[]::new);
    }

    /** Works out the method on the term. */
    static Worked work(IExpr term, String methodId, ISymbol x) {
        Steps steps = new Steps();
        String result = switch (methodId) {
            case "linear-isolate", "linear-inequality" -> linear(steps, (IAST) term, x);
            case "quadratic-formula" -> formula(steps, (IAST) term, x);
            case "quadratic-factoring", "factor-and-solve" -> factorAndSolve(steps, (IAST) term, x);
            case "solve-general" -> general(steps, (IAST) term, x);
            case "sign-chart" -> signChart(steps, (IAST) term, x);
            case "evaluate-both-sides" -> bothSides(steps, (IAST) term);
            case "simplify-expression" -> simplify(steps, term);
            case "factor-polynomial" -> factor(steps, term);
            case "expand-products" -> expand(steps, term);
            case "evaluate-exact", "evaluate-decimal" -> evaluate(steps, term, methodId.equals("evaluate-decimal"));
            default -> throw new Algebra.Unsolvable("UNKNOWN_METHOD", "This method doesn't apply to the formula.");
        };
        return new Worked(steps.numbered(""), result);
    }

    // ---- equations and inequalities -----------------------------------------------------------

    private static IExpr standard(IExpr relation) {
        return eval(F.Expand(F.Subtract(((IAST) relation).arg1(), ((IAST) relation).arg2())));
    }

    private static int degree(IExpr p, ISymbol x) {
        if (!eval(F.PolynomialQ(p, x)).isTrue()) {
            return -1;
        }
        return eval(F.Exponent(p, x)).toIntDefault();
    }

    private static IExpr coefficient(IExpr p, ISymbol x, int power) {
        IAST list = (IAST) eval(F.CoefficientList(p, x));
        return power < list.argSize() ? list.get(power + 1) : F.C0;
    }

    private static boolean linearFactors(IExpr p, ISymbol x) {
        return factors(Algebra.factored(p), x).stream().allMatch(f -> degree(f, x) == 1);
    }

    /** The factors of a product that hold the letter, each once. */
    private static List<IExpr> factors(IExpr product, ISymbol x) {
        List<IExpr> found = new ArrayList<>();
        for (IExpr f : product.isTimes() ? (IAST) product : F.List(product)) {
            IExpr base = f.isPower() && f.exponent().isInteger() ? f.base() : f;
            if (!base.isFree(x)) {
                found.add(base);
            }
        }
        return found;
    }

    /** Step "move everything to the left": p = 0 (or p < 0, ...), unless the term is that already. */
    private static void standardForm(Steps steps, IAST rel, IExpr p) {
        IExpr head = rel.head();
        if (rel.arg2().isZero() && same(rel.arg1(), p)) {
            return;
        }
        Steps sub = new Steps();
        sub.add(tex(relation(head, plus(rel.arg1(), negate(rel.arg2())), F.C0)), tex(rel.arg2()), "subtract-both-sides",
                "Subtract $" + tex(rel.arg2()) + "$ from both sides");
        sub.add(tex(relation(head, p, F.C0)), null, "combine-like-terms", "Combine like terms");
        steps.add(tex(relation(head, p, F.C0)), tex(rel), "standard-form", "Move all terms to the left side", sub);
    }

    private static String linear(Steps steps, IAST rel, ISymbol x) {
        IExpr head = rel.head();
        IExpr left = eval(F.Expand(rel.arg1()));
        IExpr right = eval(F.Expand(rel.arg2()));
        if (!same(left, rel.arg1()) || !same(right, rel.arg2())) {
            Steps sub = new Steps();
            if (!same(left, rel.arg1())) {
                sub.add(tex(left), tex(rel.arg1()), "expand-products", "Simplify the left side");
            }
            if (!same(right, rel.arg2())) {
                sub.add(tex(right), tex(rel.arg2()), "expand-products", "Simplify the right side");
            }
            steps.add(tex(relation(head, left, right)), tex(rel), "expand-products", "Simplify both sides", sub);
        }
        IExpr movedTerm = eval(F.Times(coefficient(right, x, 1), x));
        if (!movedTerm.isZero()) {
            IExpr[] sides = move(steps, head, left, right, movedTerm);
            left = sides[0];
            right = sides[1];
        }
        IExpr a = coefficient(left, x, 1);
        if (a.isZero()) {
            boolean always = eval(relation(head, left, right)).isTrue();
            steps.add(tex(relation(head, left, right)), null, always ? "all-real-numbers" : "no-solution",
                    always ? "The letter cancels and the statement is always true" : "The letter cancels and the statement is never true");
            return always ? x + " \\in \\mathbb{R}" : "\\text{No solution}";
        }
        IExpr constant = coefficient(left, x, 0);
        if (!constant.isZero()) {
            IExpr[] sides = move(steps, head, left, right, constant);
            left = sides[0];
            right = sides[1];
        }
        if (!a.isOne()) {
            boolean flip = !head.toString().equals("Equal") && a.isNumber() && a.isNegative();
            if (!head.toString().equals("Equal") && !a.isNumber()) {
                throw new Algebra.Unsolvable("UNSUPPORTED_TERM", "The sign of $" + tex(a) + "$ is unknown, so the inequality can't be solved.");
            }
            IExpr newHead = flip ? flipped(head) : head;
            IExpr before = right;
            right = eval(F.Times(right, F.Power(a, F.CN1)));
            Steps sub = new Steps();
            sub.add(tex(relation(newHead, x, F.Times(before, F.Power(a, F.CN1)))), null, "divide-both-sides",
                    "Divide both sides by $" + tex(a) + "$");
            sub.add(tex(relation(newHead, x, right)), null, "reduce-fraction", "Simplify the fraction");
            steps.add(tex(relation(newHead, x, right)), tex(a), flip ? "divide-both-sides-flip" : "divide-both-sides",
                    "Divide both sides by $" + tex(a) + "$" + (flip ? " and flip the sign" : ""), sub);
            head = newHead;
        }
        return tex(relation(head, x, right));
    }

    /** Step "subtract t from both sides" (or add -t), with the unsimplified sides as its sub-steps. */
    private static IExpr[] move(Steps steps, IExpr head, IExpr left, IExpr right, IExpr t) {
        boolean add = Algebra.tex(t).startsWith("-");
        IExpr shown = add ? eval(F.Negate(t)) : t;
        String text = (add ? "Add $" : "Subtract $") + tex(shown) + (add ? "$ to both sides" : "$ from both sides");
        String rule = add ? "add-both-sides" : "subtract-both-sides";
        IExpr newLeft = eval(F.Subtract(left, t));
        IExpr newRight = eval(F.Subtract(right, t));
        Steps sub = new Steps();
        sub.add(tex(relation(head, plus(left, negate(t)), plus(right, negate(t)))), tex(shown), rule, text);
        sub.add(tex(relation(head, newLeft, newRight)), null, "combine-like-terms", "Combine like terms");
        steps.add(tex(relation(head, newLeft, newRight)), tex(shown), rule, text, sub);
        return new IExpr[] {newLeft, newRight};
    }

    private static IExpr flipped(IExpr head) {
        return switch (head.toString()) {
            case "Less" -> F.Greater;
            case "Greater" -> F.Less;
            case "LessEqual" -> F.GreaterEqual;
            default -> F.LessEqual;
        };
    }

    private static String formula(Steps steps, IAST rel, ISymbol x) {
        IExpr p = standard(rel);
        standardForm(steps, rel, p);
        IExpr a = coefficient(p, x, 2);
        IExpr b = coefficient(p, x, 1);
        IExpr c = coefficient(p, x, 0);
        steps.add("a = " + tex(a) + ",\\ b = " + tex(b) + ",\\ c = " + tex(c), tex(relation(F.Equal, p, F.C0)), "quadratic-coefficients",
                "Read the coefficients of $ax^{2} + bx + c = 0$");
        IExpr d = eval(F.Subtract(F.Sqr(b), F.Times(F.C4, a, c)));
        Steps sub = new Steps();
        sub.add("\\Delta = " + paren(b) + "^{2} - 4 \\cdot " + paren(a) + " \\cdot " + paren(c), null, "discriminant",
                "Put the coefficients into $\\Delta = b^{2} - 4ac$");
        sub.add("\\Delta = " + tex(d), null, "evaluate-arithmetic", "Work out the value");
        steps.add("\\Delta = " + tex(d), "b^{2} - 4ac", "discriminant", "Work out the discriminant", sub);
        if (d.isNumber() && d.isReal() && d.isNegative()) {
            steps.add("\\Delta = " + tex(d) + " < 0", null, "no-real-solution", "The discriminant is negative, so there is no real solution");
            return "\\text{No real solution}";
        }
        String formula = x + " = \\frac{" + opposite(b) + " \\pm \\sqrt{" + tex(d) + "}}{2 \\cdot " + paren(a) + "}";
        List<IExpr> roots = new ArrayList<>();
        Steps each = new Steps();
        for (IExpr sign : d.isZero() ? List.of(F.C1) : List.of(F.CN1, F.C1)) {
            IExpr root = eval(F.Divide(F.Plus(F.Negate(b), F.Times(sign, F.Sqrt(d))), F.Times(F.C2, a)));
            roots.add(root);
            String name = d.isZero() ? x.toString() : x + "_{" + roots.size() + "}";
            each.add(name + " = \\frac{" + opposite(b) + (sign.isOne() ? " + " : " - ") + "\\sqrt{" + tex(d) + "}}{2 \\cdot " + paren(a) + "} = " + tex(root),
                    null, "evaluate-arithmetic", "Work out the " + (sign.isOne() ? "+" : "-") + " case");
        }
        steps.add(formula, "\\frac{-b \\pm \\sqrt{\\Delta}}{2a}", "quadratic-formula", "Use the quadratic formula", each);
        return solutions(x, roots);
    }

    /** -b as the formula writes it: 0 for a zero b. */
    private static String opposite(IExpr b) {
        return b.isZero() ? "0" : "-" + paren(b);
    }

    private static String paren(IExpr e) {
        String s = tex(e);
        return s.startsWith("-") || e.isPlus() ? "\\left(" + s + "\\right)" : s;
    }

    private static String factorAndSolve(Steps steps, IAST rel, ISymbol x) {
        IExpr p = standard(rel);
        standardForm(steps, rel, p);
        IExpr product = Algebra.factored(p);
        if (!same(product, p)) {
            steps.add(tex(relation(F.Equal, product, F.C0)), tex(p), "factor-polynomial", "Factor the left side");
        }
        List<IExpr> roots = new ArrayList<>();
        List<String> cases = new ArrayList<>();
        Steps sub = new Steps();
        for (IExpr f : factors(product, x)) {
            cases.add(tex(relation(F.Equal, f, F.C0)));
            List<IExpr> found = realRoots(f, x);
            roots.addAll(found);
            sub.add(found.isEmpty() ? "\\text{No real solution}" : solutions(x, found), tex(relation(F.Equal, f, F.C0)), "solve-factor",
                    "Solve $" + tex(relation(F.Equal, f, F.C0)) + "$");
        }
        steps.add(String.join(" \\text{ or } ", cases), tex(product), "zero-product", "Set each factor equal to zero", sub);
        roots = distinct(roots);
        return roots.isEmpty() ? "\\text{No real solution}" : solutions(x, roots);
    }

    private static String general(Steps steps, IAST rel, ISymbol x) {
        IExpr found = eval(F.Solve(relation(F.Equal, rel.arg1(), rel.arg2()), x));
        if (!found.isList()) {
            throw new Algebra.Unsolvable("UNSOLVABLE", "This equation can't be solved step by step yet.");
        }
        List<IExpr> candidates = new ArrayList<>();
        for (IExpr rule : (IAST) found) {
            if (rule.isList() && ((IAST) rule).argSize() == 1) {
                candidates.add(((IAST) rule).arg1().second());
            }
        }
        steps.add(candidates.isEmpty() ? "\\text{No solution}" : solutions(x, candidates), tex(rel), "solve-equation", "Solve the equation for $" + x + "$");
        List<IExpr> roots = new ArrayList<>();
        Steps sub = new Steps();
        for (IExpr r : candidates) {
            IExpr left = eval(F.ReplaceAll(rel.arg1(), F.Rule(x, r)));
            IExpr right = eval(F.ReplaceAll(rel.arg2(), F.Rule(x, r)));
            boolean holds = !Double.isNaN(Algebra.value(r)) && !Double.isNaN(Algebra.value(left)) && Math.abs(Algebra.value(left) - Algebra.value(right)) < 1e-9;
            if (holds) {
                roots.add(r);
            }
            sub.add(tex(left) + (holds ? " = " : " \\ne ") + tex(right), x + " = " + tex(r), "check-solution",
                    "Put $" + x + " = " + tex(r) + "$ into the equation");
        }
        if (!candidates.isEmpty()) {
            steps.add(roots.isEmpty() ? "\\text{No solution}" : solutions(x, roots), null, "check-solution", "Check each solution", sub);
        }
        return roots.isEmpty() ? "\\text{No solution}" : solutions(x, roots);
    }

    private static String signChart(Steps steps, IAST rel, ISymbol x) {
        IExpr head = rel.head();
        IExpr p = standard(rel);
        standardForm(steps, rel, p);
        IExpr product = Algebra.factored(p);
        if (!same(product, p)) {
            steps.add(tex(relation(head, product, F.C0)), tex(p), "factor-polynomial", "Factor the left side");
        }
        List<IExpr> roots = distinct(realRoots(p, x));
        steps.add(roots.isEmpty() ? "\\text{No real zeros}" : solutions(x, roots), tex(relation(F.Equal, p, F.C0)), "critical-points",
                "Find where $" + tex(p) + "$ is zero");
        int n = roots.size();
        boolean[] in = new boolean[2 * n + 1];
        Steps tests = new Steps();
        for (int i = 0; i <= n; i++) {
            IExpr point = i == 0 ? (n == 0 ? F.C0 : eval(F.Subtract(F.Floor(roots.get(0)), F.C1)))
                    : i == n ? eval(F.Plus(F.Ceiling(roots.get(n - 1)), F.C1)) : eval(F.Divide(F.Plus(roots.get(i - 1), roots.get(i)), F.C2));
            IExpr value = eval(F.ReplaceAll(p, F.Rule(x, point)));
            in[2 * i] = eval(relation(head, value, F.C0)).isTrue();
            tests.add(x + " = " + tex(point) + ": \\ " + tex(value) + (in[2 * i] ? "" : " \\text{ fails}"), null, "test-interval",
                    "Test a value " + (i == 0 ? "left of all zeros" : i == n ? "right of all zeros" : "between the zeros"));
            if (i < n) {
                in[2 * i + 1] = head.toString().endsWith("Equal");
            }
        }
        steps.add(tex(relation(head, p, F.C0)), null, "test-interval", "Test each interval", tests);
        return interval(x, roots, in);
    }

    /** The union of intervals where in[] holds: even places are the open intervals, odd ones the zeros. */
    private static String interval(ISymbol x, List<IExpr> roots, boolean[] in) {
        List<String> parts = new ArrayList<>();
        int start = -1;
        for (int k = 0; k <= in.length; k++) {
            if (k < in.length && in[k]) {
                start = start < 0 ? k : start;
                continue;
            }
            if (start >= 0) {
                int end = k - 1;
                if (start == end && start % 2 == 1) {
                    parts.add("\\left\\{" + tex(roots.get(start / 2)) + "\\right\\}");
                } else {
                    String from = start == 0 ? "\\left(-\\infty" : (start % 2 == 1 ? "\\left[" : "\\left(") + tex(roots.get((start - 1) / 2));
                    String to = end == in.length - 1 ? "\\infty\\right)" : tex(roots.get(end / 2)) + (end % 2 == 1 ? "\\right]" : "\\right)");
                    parts.add(from + ", " + to);
                }
                start = -1;
            }
        }
        if (parts.isEmpty()) {
            return "\\text{No real solution}";
        }
        return parts.size() == 1 && parts.get(0).equals("\\left(-\\infty, \\infty\\right)") ? x + " \\in \\mathbb{R}" : x + " \\in " + String.join(" \\cup ", parts);
    }

    private static List<IExpr> realRoots(IExpr p, ISymbol x) {
        List<IExpr> roots = new ArrayList<>();
        IExpr found = eval(F.Solve(relation(F.Equal, p, F.C0), x));
        if (found.isList()) {
            for (IExpr rule : (IAST) found) {
                if (rule.isList() && ((IAST) rule).argSize() == 1 && !Double.isNaN(Algebra.value(((IAST) rule).arg1().second()))) {
                    roots.add(((IAST) rule).arg1().second());
                }
            }
        }
        roots.sort(Comparator.comparingDouble(Algebra::value));
        return roots;
    }

    private static List<IExpr> distinct(List<IExpr> roots) {
        List<IExpr> unique = new ArrayList<>();
        for (IExpr r : roots) {
            if (unique.stream().noneMatch(u -> Math.abs(Algebra.value(u) - Algebra.value(r)) < 1e-12)) {
                unique.add(r);
            }
        }
        unique.sort(Comparator.comparingDouble(Algebra::value));
        return unique;
    }

    private static String solutions(ISymbol x, List<IExpr> roots) {
        List<String> each = new ArrayList<>();
        for (IExpr r : roots) {
            each.add(x + " = " + tex(r));
        }
        return String.join(",\\ ", each);
    }

    private static String bothSides(Steps steps, IAST rel) {
        IExpr[] values = new IExpr[2];
        for (int side = 0; side < 2; side++) {
            Steps sub = new Steps();
            values[side] = reduce(sub, rel.get(side + 1));
            if (sub.isEmpty()) {
                continue;
            }
            IExpr shown = relation(rel.head(), values[0], side == 0 ? rel.arg2() : values[1]);
            steps.add(tex(shown), tex(rel.get(side + 1)), side == 0 ? "evaluate-left-side" : "evaluate-right-side",
                    side == 0 ? "Work out the left side" : "Work out the right side", sub);
        }
        boolean holds = eval(relation(rel.head(), values[0], values[1])).isTrue();
        steps.add("\\text{" + (holds ? "True" : "False") + "}", tex(relation(rel.head(), values[0], values[1])), "compare-values",
                "Compare the two sides");
        return "\\text{" + (holds ? "True" : "False") + "}";
    }

    // ---- expressions --------------------------------------------------------------------------

    private static String simplify(Steps steps, IExpr term) {
        IExpr current = reduce(steps, term);
        IExpr together = eval(F.Together(current));
        if (!eval(F.Denominator(current)).isOne() && !same(together, current)) {
            steps.add(tex(together), tex(current), "combine-fractions", "Write it as one fraction");
            current = together;
        }
        IExpr simpler = eval(F.Cancel(current));
        if (!same(simpler, current)) {
            steps.add(tex(simpler), tex(current), "cancel-common-factors", "Cancel common factors");
            current = simpler;
        }
        if (steps.isEmpty()) {
            steps.add(tex(current), null, "simplify-expression", "The expression is already as simple as it gets");
        }
        return tex(current);
    }

    private static String factor(Steps steps, IExpr term) {
        IExpr current = reduce(steps, term);
        IExpr common = eval(F.FactorTerms(current));
        if (!same(common, current) && common.isTimes() && common.first().isNumber()) {
            steps.add(tex(common), tex(common.first()), "factor-out-gcf", "Take out the common factor $" + tex(common.first()) + "$");
        }
        IExpr product = Algebra.factored(current);
        if (!same(product, common)) {
            steps.add(tex(product), tex(common), "factor-polynomial", "Factor the polynomial");
        }
        return tex(product);
    }

    private static String expand(Steps steps, IExpr term) {
        IExpr current = term;
        for (int i = 0; i < 50; i++) {
            IExpr[] focus = new IExpr[2];
            IExpr next = rewrite(current, focus, node -> (node.isTimes() || node.isPower()) && !node.isFree(IExpr::isPlus, true)
                    ? eval(F.Expand(node)) : null);
            if (next == null) {
                break;
            }
            steps.add(tex(next), tex(focus[0]), "expand-products", "Multiply out $" + tex(focus[0]) + "$");
            current = next;
        }
        IExpr expanded = eval(F.Expand(current));
        if (!same(expanded, current)) {
            steps.add(tex(expanded), tex(current), "combine-like-terms", "Combine like terms");
        }
        return tex(expanded);
    }

    private static String evaluate(Steps steps, IExpr term, boolean decimal) {
        IExpr value = reduce(steps, term);
        if (decimal) {
            IExpr number = eval(F.N(value));
            steps.add(tex(number), tex(value), "decimal-approximation", "Write the value as a decimal");
            return tex(number);
        }
        if (steps.isEmpty()) {
            steps.add(tex(value), null, "evaluate-arithmetic", "The value is already worked out");
        }
        return tex(value);
    }

    /**
     * Works the expression out one operation at a time, innermost first: each step replaces one
     * part whose own parts are worked out already by its value. Returns the final value.
     */
    private static IExpr reduce(Steps steps, IExpr term) {
        IExpr current = term;
        for (int i = 0; i < 50; i++) {
            IExpr[] focus = new IExpr[2];
            IExpr next = rewrite(current, focus, node -> Algebra.defined(eval(node)));
            if (next == null) {
                break;
            }
            String rule = ruleOf(focus[0]);
            Steps sub = rule.equals("add-fractions") ? fractionSteps((IAST) focus[0]) : new Steps();
            steps.add(tex(next), tex(focus[0]), rule, ruleText(rule) + ": $" + tex(focus[0]) + " = " + tex(focus[1]) + "$", sub);
            current = next;
        }
        return current;
    }

    /** Rewrites the first (innermost, leftmost) part that the function changes; null when none. */
    private static IExpr rewrite(IExpr node, IExpr[] focus, java.util.function.Function<IExpr, IExpr> change) {
        if (!node.isAST()) {
            return null;
        }
        IAST ast = (IAST) node;
        for (int i = 1; i <= ast.argSize(); i++) {
            IExpr inner = rewrite(ast.get(i), focus, change);
            if (inner != null) {
                return ast.setAtCopy(i, inner);
            }
        }
        IExpr value = change.apply(ast);
        if (value == null || same(value, ast)) {
            return null;
        }
        focus[0] = ast;
        focus[1] = value;
        return value;
    }

    private static String ruleOf(IExpr node) {
        boolean numbers = Algebra.variables(node).isEmpty();
        boolean fractions = !node.isFree(e -> e.isFraction() || e.isPower() && e.exponent().isNegative(), true);
        return switch (node.head().toString()) {
            case "Plus" -> !numbers ? "combine-like-terms" : fractions ? "add-fractions" : "add-numbers";
            case "Times" -> !numbers ? "multiply-terms" : fractions ? "multiply-fractions" : "multiply-numbers";
            case "Power" -> node.exponent().isFraction() ? "evaluate-root" : "evaluate-power";
            case "Abs" -> "absolute-value";
            case "Factorial" -> "factorial";
            default -> "evaluate-function";
        };
    }

    private static String ruleText(String rule) {
        return switch (rule) {
            case "combine-like-terms" -> "Combine like terms";
            case "add-fractions" -> "Add the fractions";
            case "add-numbers" -> "Add";
            case "multiply-terms" -> "Multiply the terms";
            case "multiply-fractions" -> "Multiply or divide";
            case "multiply-numbers" -> "Multiply";
            case "evaluate-root" -> "Work out the root";
            case "evaluate-power" -> "Work out the power";
            case "absolute-value" -> "Take the absolute value";
            case "factorial" -> "Work out the factorial";
            default -> "Work out the function";
        };
    }

    /** Sub-steps of adding fractions: common denominator, add the numerators, reduce. */
    private static Steps fractionSteps(IAST sum) {
        Steps sub = new Steps();
        IExpr common = F.C1;
        for (IExpr term : sum) {
            common = eval(F.LCM(common, eval(F.Denominator(term))));
        }
        List<String> rewritten = new ArrayList<>();
        IExpr numerator = F.C0;
        for (IExpr term : sum) {
            IExpr top = eval(F.Times(term, common));
            rewritten.add("\\frac{" + tex(top) + "}{" + tex(common) + "}");
            numerator = eval(F.Plus(numerator, top));
        }
        sub.add(String.join(" + ", rewritten).replace("+ \\frac{-", "- \\frac{"), tex(common), "common-denominator",
                "Write each fraction over the common denominator $" + tex(common) + "$");
        sub.add("\\frac{" + tex(numerator) + "}{" + tex(common) + "}", null, "add-numerators", "Add the numerators");
        IExpr value = eval(sum);
        if (!("\\frac{" + tex(numerator) + "}{" + tex(common) + "}").equals(tex(value))) {
            sub.add(tex(value), null, "reduce-fraction", "Reduce the fraction");
        }
        return sub;
    }

    /** Steps under construction; numbered once the tree is done. */
    static final class Steps {
        private final List<Step> list = new ArrayList<>();

        void add(String term, String context, String ruleId, String ruleText) {
            add(term, context, ruleId, ruleText, new Steps());
        }

        void add(String term, String context, String ruleId, String ruleText, Steps sub) {
            list.add(new Step(null, term, context, new Rule(ruleId, ruleText), sub.list));
        }

        boolean isEmpty() {
            return list.isEmpty();
        }

        List<Step> numbered(String prefix) {
            return number(list, prefix);
        }

        private static List<Step> number(List<Step> steps, String prefix) {
            List<Step> numbered = new ArrayList<>();
            for (int i = 0; i < steps.size(); i++) {
                Step s = steps.get(i);
                String n = prefix + (i + 1);
                numbered.add(new Step(n, s.term, s.context, s.rule, number(s.steps, n + ".")));
            }
            return numbered;
        }
    }
}
