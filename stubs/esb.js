// ESB stand-in: the platform's service bus and back-end services (pm, rs, sh, um, es, mpr),
// which can't be had here. In-memory tables, optionally seeded; answers only the API codes
// the BFF's services send.
// Usage: node stubs/esb.js [seed.json ...]   (seed: {"<table>": [records]}; port: env ESB_PORT, default 8089)
// Calls: POST (any path), form fields apiCode + parameters; answers {success, errorCode, msg, dataObj}.
'use strict';
const http = require('http'), fs = require('fs');

const tables = {}, seq = {};
let codeN = 0;
const tbl = t => tables[t] || (tables[t] = []);
const copy = v => v === undefined ? null : JSON.parse(JSON.stringify(v));
const eq = (a, b) => String(a) === String(b);
const blank = v => v === null || v === undefined || v === '';
const isObj = v => v !== null && typeof v === 'object';
const isMap = v => isObj(v) && !Array.isArray(v);
const fail = msg => { throw new Error(msg); };

// API code -> [op, table]
const API = {
    'pm.promotion.checkBasePm': ['checkBasePm'], 'es.searchengine.find': ['find'],
    'mpr.mpMprice.queryMpriceLoadCache': ['loadCache'],
};
const add = (pre, t, m, e) => { for (const op in m) for (const n of m[op]) API[pre + n.replace('*', e)] = [op, t]; };
add('pm.promotion.', 'promotion', {
    save: ['savePromotion'], update: ['updatePromotion'], get: ['getPromotion', 'getPromotionByCode'],
    delete: ['deletePromotion'], state: ['updatePromotionState'], query: ['queryPromotionPage'],
    send: ['sendPromotion', 'sendPromotionDeleteGoods'],
});
add('pm.userCoupon.', 'usercoupon', { query: ['queryUsercouponPage'] });
add('pm.promotionTargetlist.', 'promotionTargetlist', { query: ['queryPromotionTargetlistPage'] });
add('rs.resource.', 'resourceGoods', { get: ['getResourceGoodsReDomain'] });
add('rs.sku.', 'sku', { query: ['querySkuOnePage', 'queryNewSkuOnePage'] });
add('sh.shsettl.', 'shsettl', { query: ['queryShsettlPage'] });
add('sh.shsettlRatecon.', 'shsettlRatecon', { save: ['saveShsettlRateconBatch'] });
add('um.user.', 'userinfo', { get: ['getUserinfoByCode'] });
// price groups, members, conditions: same verbs; only Mem and Conf have ...ByIds
for (const [e, t, ids] of [['MpMprice', 'mprice'], ['MpMpriceMem', 'mpriceMem', 1], ['MpMpriceConf', 'mpriceConf', 1]]) {
    add('mpr.mpMprice.', t, {
        save: ['save*', 'save*Batch'], get: ['get*', 'get*ByCode'], update: ['update*'], query: ['query*Page'],
        state: ['update*State', 'update*StateByCode'], delete: ['delete*', 'delete*ByCode', ...ids ? ['delete*ByIds'] : []],
    }, e);
}

// a record matches when each non-blank filter value equals the record's field of that name, if it has one
const matches = (r, f) => Object.keys(f).every(k => blank(f[k]) || !Object.hasOwn(r, k) || eq(r[k], f[k]));

// index of the record matching f, whose id/code keys (at least one) the record must have
function locate(rows, f) {
    const need = Object.keys(f).filter(k => /(Id|Code)$/.test(k) && k !== 'tenantCode' && !blank(f[k]));
    if (!need.length) return -1;
    return rows.findIndex(r => need.every(k => Object.hasOwn(r, k) && eq(r[k], f[k])) && matches(r, f));
}
const scalars = p => Object.fromEntries(Object.entries(p).filter(([, v]) => !isObj(v)));
const page = (rows, pg, n) => (n = Number(n)) > 0 ? rows.slice(((pg = Number(pg) || 1) - 1) * n, pg * n) : rows;

function store(t, rec) {
    const r = copy(rec), rows = tbl(t), idK = t + 'Id', codeK = t + 'Code';
    seq[t] = Math.max(seq[t] || 0, ...rows.map(x => Number(x[idK]) || 0));
    if (blank(r[idK])) r[idK] = ++seq[t];
    if (blank(r[codeK])) r[codeK] = 'C' + Date.now() + '-' + ++codeN;
    if (blank(r.dataState)) r.dataState = 0;
    rows.push(r);
    return r[codeK];
}

const ops = {
    save(t, p) {
        const d = Object.values(p).find(isObj) || fail('no record given');
        return Array.isArray(d) ? d.map(r => store(t, r)) : store(t, d);
    },
    get(t, p) {
        const m = Object.values(p).find(isMap); // by id/code, or by a map with at least one key the record has
        if (!m) return copy(tbl(t)[locate(tbl(t), scalars(p))]);
        return copy(tbl(t).find(r => Object.keys(m).some(k => !blank(m[k]) && Object.hasOwn(r, k)) && matches(r, m)));
    },
    query(t, p) {
        const m = isMap(p.map) ? p.map : {}, list = tbl(t).filter(r => matches(r, m));
        return { list: copy(page(list, m.page, m.rows)), total: list.length };
    },
    update(t, p) {
        const d = Object.values(p).find(isMap) || fail('no record given'), idK = t + 'Id', codeK = t + 'Code';
        const f = !blank(d[idK]) ? { [idK]: d[idK] } : { [codeK]: d[codeK], tenantCode: d.tenantCode };
        const r = tbl(t)[locate(tbl(t), f)] || fail('record not found');
        for (const k in d) if (d[k] !== null && d[k] !== undefined) r[k] = copy(d[k]);
        return r[codeK];
    },
    state(t, p) {
        const { dataState, oldDataState, ...f } = p;
        const r = tbl(t)[locate(tbl(t), scalars(f))] || fail('record not found');
        if (!blank(oldDataState) && !eq(r.dataState, oldDataState)) fail(`dataState is ${r.dataState}, not ${oldDataState}`);
        r.dataState = Number(dataState);
        return r[t + 'Code'];
    },
    delete(t, p) {
        const rows = tbl(t), n = rows.length, ids = p[Object.keys(p).find(k => /Ids$/.test(k))];
        if (ids !== undefined) { // a list, or a comma-separated string
            const l = (Array.isArray(ids) ? ids : String(ids).split(',')).map(x => String(x).trim());
            tables[t] = rows.filter(r => !l.includes(String(r[t + 'Id'])));
        } else {
            const i = locate(rows, scalars(p));
            if (i >= 0) rows.splice(i, 1);
        }
        return n - tbl(t).length || fail('record not found');
    },
    send(t, p) {
        const r = tbl(t)[locate(tbl(t), { promotionId: p.promotionId })];
        return r ? r.promotionCode : fail('promotion not found');
    },
    loadCache: () => tbl('mprice').length,
    checkBasePm(t, p) {
        const pm = p.pmPromotionInDomain || {}, cb = p.pmCheckBean || {};
        if (String(pm.targetType) === '0') return true;
        let tc = {};
        try { tc = JSON.parse(pm.targetCode) || {}; } catch (e) { /* none */ }
        const m = !blank(cb.userBean && cb.userBean.memberCode) ? cb.userBean.memberCode : cb.userinfoCode;
        const listed = k => String(tc[k] || '').includes('|' + m + '|');
        return !blank(m) && listed('0-=') && !listed('0-!=');
    },
    find(t, p) {
        const s = p.searchDomain || {}, bm = s.boolMap || {}, bk = Object.keys(bm), sd = s.sortDomain || {};
        const fld = f => String(f).replace(/\.keyword$/, ''), price = r => Number(r.pricesetNprice);
        const list = (tables[s.bizType] || []).filter(r => (blank(s.tenantCode) || eq(r.tenantCode, s.tenantCode))
            && (s.accurateQueryList || []).every(q => {
                const v = q.accurateFieldValues, vals = Array.isArray(v) && v.length ? v : [q.accurateFieldValue];
                return vals.map(String).includes(String(r[fld(q.accurateField)])) !== (q.accurateFieType === 'must_not');
            })
            && (!bk.length || bk.some(f => Object.hasOwn(r, f) && String(r[f]).includes(bm[f])))
            && (blank(s.minPrice) || price(r) >= Number(s.minPrice))
            && (blank(s.maxPrice) || price(r) <= Number(s.maxPrice)));
        if (!blank(sd.sortField)) { // numeric when both values are numbers, else as text
            const f = fld(sd.sortField), num = v => !blank(v) && !isNaN(v), dir = sd.order === 'asc' ? 1 : -1;
            const str = v => String(v ?? '');
            list.sort((a, b) => dir * (num(a[f]) && num(b[f]) ? a[f] - b[f] : str(a[f]).localeCompare(str(b[f]))));
        }
        const pg = s.pageMap || {};
        return { sourcelist: copy(page(list, pg.page, pg.rows)), count: list.length };
    },
};

// form value -> JSON value when it parses (big integers stay strings, to keep every digit)
function decode(raw) {
    try { const v = JSON.parse(raw); return Number.isInteger(v) && !Number.isSafeInteger(v) ? raw : v; }
    catch (e) { return raw; }
}

function handle(body) {
    const form = new URLSearchParams(body), p = {};
    for (const [k, v] of form) if (k !== 'apiCode') p[k] = decode(v);
    const code = form.get('apiCode'), api = API[code];
    if (!api) fail('unknown apiCode ' + code);
    return ops[api[0]](api[1], p) ?? null;
}

for (const f of process.argv.slice(2)) { // seed files
    for (const [t, rows] of Object.entries(JSON.parse(fs.readFileSync(f, 'utf8')))) tbl(t).push(...rows);
}

const port = Number(process.env.ESB_PORT) || 8089;
http.createServer((req, res) => {
    let body = '';
    req.setEncoding('utf8').on('data', c => { body += c; }).on('end', () => {
        let out = { success: true, errorCode: '', msg: '', dataObj: null };
        try { out.dataObj = handle(body); } catch (e) { out = { ...out, success: false, errorCode: 'error', msg: e.message }; }
        res.writeHead(200, { 'Content-Type': 'application/json; charset=utf-8' });
        res.end(JSON.stringify(out));
    });
}).listen(port, 'localhost', () => console.log('esb stand-in listening on ' + port));
